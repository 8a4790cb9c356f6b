package com.norneVio;

/**
 * One ad position of the game: its id, the ad network's code for it, and where it stands, moved
 * on by the agent as the ad loads, opens, is clicked and closes.
 */
public class ADParam {
    public static final int ADItemStaus_Init = 0;
    public static final int ADItemStaus_LoadSuccess = 1;
    public static final int ADItemStaus_LoadFail = 2;
    public static final int ADItemStaus_Opened = 3;
    public static final int ADItemStaus_OpenFail = 4;
    public static final int ADItemStaus_Clicked = 5;
    public static final int ADItemStaus_Closed = 6;

    /**
     * id and code are fixed for the object's life.
     */
    private final int id;
    private final String code;
    /**
     * Every position starts at Init; the setters do not check the prior status, so any order is
     * accepted and the last call wins.
     */
    private int status = ADItemStaus_Init;

    public ADParam(int id, String code) {
        this.id = id;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatusLoadSuccess() {
        status = ADItemStaus_LoadSuccess;
    }

    public void setStatusLoadFail() {
        status = ADItemStaus_LoadFail;
    }

    public void openSuccess() {
        status = ADItemStaus_Opened;
    }

    public void openFail() {
        status = ADItemStaus_OpenFail;
    }

    public void onClicked() {
        status = ADItemStaus_Clicked;
    }

    public void setStatusClosed() {
        status = ADItemStaus_Closed;
    }
}
