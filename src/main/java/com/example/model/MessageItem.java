package com.example.model;

/** A message as AppUtils turns it into JSON and back. */
public class MessageItem {
    public String content;
    public String time;
    public int source;
    public boolean read;
}
