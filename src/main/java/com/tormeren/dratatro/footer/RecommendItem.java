/*
 * VideoInfo subtype whose equals is identity only, so two items with the same content stay
 * distinct.
 */
package com.tormeren.dratatro.footer;

import com.dratatro.video.model.VideoInfo;

public class RecommendItem extends VideoInfo {

    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }
}
