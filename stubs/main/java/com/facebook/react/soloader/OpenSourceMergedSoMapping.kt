// Stand-in for React Native's OpenSourceMergedSoMapping: the mapping of merged native libraries given to SoLoader.
package com.facebook.react.soloader

object OpenSourceMergedSoMapping
