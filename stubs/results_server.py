#!/usr/bin/env python3
"""Stand-in for the app's results server (UrlMappings.serverUrl), which can't be had here.

Serves the three endpoints the app asks for, each reply computed from the request and from the
results in a JSON data file (results.json beside this file unless another is named):
  /api/getLatestResults                          newest 15 result and newest 24 result
  /api/get15Results?resultDate=Y-M-D             that day's 15 results, in time order
  /api/get24Results?resultYear=Y&resultMonthNumber=M
                                                 that month's 24 results, in date order;
                                                 resultMonthNumber=current: the newest 24 result's month
Anything else, or a date or month that does not parse, gets an error status.

Run: python3 stubs/results_server.py PORT [DATA_FILE]. It listens on 127.0.0.1; the app reaches it
through its JVM's http.proxyHost/http.proxyPort, so request targets are absolute URLs.
"""
import datetime
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit


def parse_date(text):
    year, month, day = (int(part) for part in text.split("-"))
    return datetime.date(year, month, day)


def results_15(data):
    return sorted(data["results15"], key=lambda r: (parse_date(r["resultDate"]), r["game_result_time"]))


def results_24(data):
    return sorted(data["results24"], key=lambda r: parse_date(r["resultDate"]))


def latest(data, query):
    all_15, all_24 = results_15(data), results_24(data)
    if not all_15 or not all_24:
        return {"message": "NO RESULTS"}
    newest_15, newest_24 = all_15[-1], all_24[-1]
    reply = {"message": "SUCCESS", "game15ResultTime": newest_15["game_result_time"]}
    for key in ("royalA", "royalK", "royalQ", "royalJ"):
        reply[key] = newest_15[key]
    for key in ("rjSharjah", "rjGold", "rjsangam", "rjDiamond"):
        reply[key] = newest_24[key]
    return reply


def day_15(data, query):
    day = parse_date(query["resultDate"])
    return {"allResults": [r for r in results_15(data) if parse_date(r["resultDate"]) == day]}


def month_of(result):
    day = parse_date(result["resultDate"])
    return day.year, day.month


def month_24(data, query):
    all_24 = results_24(data)
    if query["resultMonthNumber"] == "current":
        wanted = month_of(all_24[-1]) if all_24 else None
    else:
        wanted = int(query["resultYear"]), int(query["resultMonthNumber"])
    return {"allResults": [r for r in all_24 if month_of(r) == wanted]}


ROUTES = {"/api/getLatestResults": latest, "/api/get15Results": day_15, "/api/get24Results": month_24}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        target = urlsplit(self.path)
        route = ROUTES.get(target.path)
        if route is None:
            self.send_error(404)
            return
        query = {name: values[0] for name, values in parse_qs(target.query).items()}
        try:
            with open(DATA_FILE) as data_file:
                reply = route(json.load(data_file), query)
        except (KeyError, ValueError):
            self.send_error(400)
            return
        body = json.dumps(reply).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    DATA_FILE = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "results.json")
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
