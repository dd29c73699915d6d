/*
 * Pairs a game name with a slot type, both plain strings that are not validated; the setters let a
 * holder change either value after construction without creating a new object.
 */
package com.allerio.rajshreecouponandroid.DataModels;

public class RajshreeGame {

    private String gameName;
    private String gameSlotType;

    public RajshreeGame(String gameName, String gameSlotType) {
        this.gameName = gameName;
        this.gameSlotType = gameSlotType;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameSlotType() {
        return gameSlotType;
    }

    public void setGameSlotType(String gameSlotType) {
        this.gameSlotType = gameSlotType;
    }
}
