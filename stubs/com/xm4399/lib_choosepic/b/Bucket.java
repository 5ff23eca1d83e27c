package com.xm4399.lib_choosepic.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for lib_choosepic's Bucket: one folder of the device's images, with its name, its
 * images, and whether it is the folder now picked.
 */
public class Bucket {

    public String name;

    public List<Image> images = new ArrayList<>();

    public boolean selected;
}
