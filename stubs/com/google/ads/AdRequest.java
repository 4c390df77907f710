package com.google.ads;

/**
 * Stand-in for the ad SDK's request (an ad service: no ad is fetched).
 */
public class AdRequest {
}
