/*
 * Screens a route can open; AppSettings maps each one to its route name.
 */
package com.galnonix.oip;

public enum Screen {
   POST,
   COMMENT_WALL,
   POINTS,
   STORY,
   STREAM,
   REPLIES,
   DIRECT_STREAM,
   SPIN_THE_WHEEL;

   private Screen() {
   }
}
