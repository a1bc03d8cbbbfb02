package com.lorlavia.mobile.project.slideshow;


/** The outline of a bubble's text: its colour and its width as a share of the text size. */
public class StrokeInfo {
    public int strokeColor;
    public float strokeWPersent;
}
