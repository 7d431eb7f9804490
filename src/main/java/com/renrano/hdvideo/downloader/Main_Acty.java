package com.renrano.hdvideo.downloader;

import android.os.Bundle;

import base.BaseActivity;

public class Main_Acty extends BaseActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This activity only inflates its layout and does no other setup.
    setContentView(R.layout.activity_mainnn);

  }
}
