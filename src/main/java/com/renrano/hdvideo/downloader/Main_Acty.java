/*
 * Activity that only shows the activity_mainnn layout when created, with no other logic.
 */
package com.renrano.hdvideo.downloader;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Main_Acty extends AppCompatActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mainnn);

  }
}
