package com.dordeno.mediasource.link;

/**
 * The link a link request gives back (ResultCallback).
 */
public class LinkInfo {
}
