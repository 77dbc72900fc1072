package com.zenbefen.android.factory.fragment;

/**
 * A radio (audio only) channel's detail: as a video channel's (its stream in the module's player, its programmes),
 * but it stays in portrait; the channel listened to last is kept (saveSharePre).
 */
public class ModMixMediaStyle3LiveDetailAudioFragment extends ModMixMediaStyle3LiveDetailVideoFragment {
    public static final String LAST_AUDIO_CHANNEL = "mixmedia_last_audio_channel";

    public ModMixMediaStyle3LiveDetailAudioFragment() {
    }

    public ModMixMediaStyle3LiveDetailAudioFragment(String id) {
        super(id);
    }

    public void saveSharePre() {
        if (mSharedPreferenceService != null) {
            mSharedPreferenceService.put(LAST_AUDIO_CHANNEL, getChannelId());
        }
    }

    @Override
    protected void changeConfiguration(android.content.res.Configuration configs) {
        // a radio channel stays in portrait
    }
}
