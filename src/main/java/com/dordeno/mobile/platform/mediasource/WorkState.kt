package com.dordeno.mobile.platform.mediasource

/**
 * States of MediaSourceManager: unInit -> initing -> Sleep (first run) or inited -> Working.
 */
enum class WorkState {
    unInit,
    initing,
    Sleep,
    inited,
    Working
}
