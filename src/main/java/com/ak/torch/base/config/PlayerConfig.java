package com.ak.torch.base.config;

/**
 * What a player is made with: the key of the ad it plays for and the video it plays.
 */
public final class PlayerConfig {
    private final String key;
    private final String videoPath;

    /**
     * @param key       the ad's key, named in the player's logs
     * @param videoPath the video: a local file path or a URL
     */
    public PlayerConfig(String key, String videoPath) {
        // Both fields are final and set only here; neither is checked, so a null is kept as given.
        this.key = key;
        this.videoPath = videoPath;
    }

    public String getKey() {
        return key;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
