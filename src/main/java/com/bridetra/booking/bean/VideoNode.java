/*
 * Chains video positions into a singly linked list: each node fixes its list position at
 * construction, while the next node and the current URL are set afterwards.
 */
package com.bridetra.booking.bean;

/**
 * 视频事件携带的节点：视频列表中的位置、当前视频地址与下一个节点
 */
public class VideoNode {
    private int position;
    /**
     * Stays null until setNext is called, so the last node in a chain has no next.
     */
    private VideoNode next;
    private String currVideoUrl;

    public VideoNode(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public VideoNode getNext() {
        return next;
    }

    public void setNext(VideoNode next) {
        this.next = next;
    }

    public String getCurrVideoUrl() {
        return currVideoUrl;
    }

    public void setCurrVideoUrl(String currVideoUrl) {
        this.currVideoUrl = currVideoUrl;
    }
}
