package com.example.hmas_audio_player;

public final class R {
  private R() {}
}
