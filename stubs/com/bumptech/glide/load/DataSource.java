// Stand-in for Glide's DataSource (where a resource was loaded from): a plain type, only named by request.TransitionFactory.
package com.bumptech.glide.load;

public class DataSource {
}
