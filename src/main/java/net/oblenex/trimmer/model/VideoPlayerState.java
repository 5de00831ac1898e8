/*
 * Holds a trimmer's playback position, file name, message text and a start/stop range, and derives
 * the duration and validity from that range.
 */
package net.oblenex.trimmer.model;

public class VideoPlayerState {
    private int currentTime = 0;
    private String filename;
    private String messageText;
    private int start = 0;
    private int stop = 0;

    public int getCurrentTime() {
        return this.currentTime;
    }

    /**
     * For example, start 30 and stop 45 give 15; the result is negative when stop comes before
     * start.
     */
    public int getDuration() {
        return this.stop - this.start;
    }

    public String getFilename() {
        return this.filename;
    }

    public String getMessageText() {
        return this.messageText;
    }

    public int getStart() {
        return this.start;
    }

    public int getStop() {
        return this.stop;
    }

    /**
     * After reset both ends are 0, so the range counts as invalid until stop is set above start.
     */
    public boolean isValid() {
        return this.stop > this.start;
    }

    public void reset() {
        this.start = 0;
        this.stop = 0;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setStop(int stop) {
        this.stop = stop;
    }
}
