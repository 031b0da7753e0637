package com.google.android.cameraview;

/**
 * Stand-in for the camera preview/picture Size of Google's cameraview sample library (not
 * published on Maven Central). The app only names the type; no camera size is ever made here.
 */
public class Size {
}
