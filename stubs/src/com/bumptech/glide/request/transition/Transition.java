// Stand-in for Glide's com.bumptech.glide.request.transition.Transition: the stand-in passes none (null).
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
