// Stand-in for Glide's data-fetcher callback: told when a fetcher's data is ready or its load failed.
package com.bumptech.glide.load.data;

public interface d_2 {
    void onDataReady(Object data);

    void onLoadFailed(Exception e);
}
