package com.xm4399.lib_choosepic.b;

/**
 * Stand-in for the image entry of lib_choosepic's Bucket (its real class name is not in the tree):
 * one image of the device, by its file path.
 */
public class Image {

    public String path;
}
