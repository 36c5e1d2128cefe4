/*
 * Holds the Date for a time tile.
 */
package com.telvivio.aoelailiao.entity;

import java.util.Date;

public class TimeTileMessage {
    private Date time;

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    // timestamp is in seconds
    public void setTime(int timestamp) {
        // Multiplying by 1000L widens to long first, so 2000000000 seconds becomes 2000000000000
        // ms without int overflow.
        this.time = new Date(timestamp * 1000L);
    }
}
