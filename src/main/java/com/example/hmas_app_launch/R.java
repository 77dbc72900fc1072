package com.example.hmas_app_launch;

public final class R {
  private R() {}
}
