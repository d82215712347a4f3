package mana.telugu.edits.local.app;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class UnifiedAdHolder extends RecyclerView.ViewHolder {

    public UnifiedAdHolder(@NonNull View itemView) {
        super(itemView);
        // The item layout must contain a NativeAdView with id unifiedAdView, otherwise the calls
        // below throw.
        nativeAdView = itemView.findViewById(R.id.unifiedAdView);

        // The MediaView will display a video asset if one is present in the ad, and the
        // first image asset otherwise.
        com.google.android.gms.ads.nativead.MediaView mediaView = nativeAdView.findViewById(R.id.ad_mediaView);
        nativeAdView.setMediaView(mediaView);

        // Register the view used for each individual asset.
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_title));
        // Views registered here are the ones the SDK tracks for each asset, so binding code must
        // fill these same views.
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_description));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_image));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.rating_bar));
    }

    private com.google.android.gms.ads.nativead.NativeAdView nativeAdView;

    public  com.google.android.gms.ads.nativead.NativeAdView getAdView() {
        return nativeAdView;
    }
}
