/* Stand-in for China Unicom's shield library libmegjb.so (not rebuilt): empty, so that it loads. */
