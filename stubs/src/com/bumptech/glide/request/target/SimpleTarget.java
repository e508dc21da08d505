// Stand-in for Glide's com.bumptech.glide.request.target.SimpleTarget: receives the loaded bitmap.
package com.bumptech.glide.request.target;

import com.bumptech.glide.request.transition.Transition;

public abstract class SimpleTarget<T> {

    public abstract void onResourceReady(T resource, Transition<? super T> transition);
}
