package com.applovin.mediation;

/** Stand-in for an AppLovin MAX reward (an ad service: not rebuilt): the test ad's reward. */
public class MaxReward {
}
