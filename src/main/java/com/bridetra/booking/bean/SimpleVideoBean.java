/*
 * Carries one video card's id, length, text and stream address as loaded; only the playing flag
 * can be changed afterwards.
 */
package com.bridetra.booking.bean;

/**
 * 视频卡片：duration 以秒计；playing 标记列表中正在播放的一项
 */
public class SimpleVideoBean {
    private int id;
    private int duration;
    private String content;
    private String videoUrl;
    /**
     * False until setPlaying is called; list code flips it per item to mark the playing card.
     */
    private boolean playing;

    public int getId() {
        return id;
    }

    public int getDuration() {
        return duration;
    }

    public String getContent() {
        return content;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
