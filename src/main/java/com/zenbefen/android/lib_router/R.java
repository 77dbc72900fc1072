package com.zenbefen.android.lib_router;

public final class R {
  private R(){
  }

  public static final class layout {
    public static final int activity_flutter_redirect = 2131427357;
    public static final int activity_flutter_route = 2131427358;
  }
}
