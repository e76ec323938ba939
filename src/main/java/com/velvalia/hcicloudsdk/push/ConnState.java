package com.velvalia.hcicloudsdk.push;

enum ConnState {
  WS_OPEN,
  WS_READY,
  WS_CLOSED;
}
