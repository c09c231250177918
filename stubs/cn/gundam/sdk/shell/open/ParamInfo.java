/*
 * Stand-in for the UC channel SDK (sign-in and billing), with only the members the project calls.
 */
package cn.gundam.sdk.shell.open;

/** The game's parameters for initSdk, under "gameParams". */
public class ParamInfo {

    private int gameId;
    private UCOrientation orientation;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }
}
