/*
 * Carries one drawable resource id, which the banner pager adapter reads.
 */
package com.oblaria.busbooking.ImageBean;

public class Imageclass {
    public int img = 0;
}
