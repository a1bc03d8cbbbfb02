/*
 * Holds shared-preference key strings for the enhancer, remove and game entries plus two integer
 * feature constants; the static block builds the single INSTANCE.
 */
package com.privatra.library.magic;

import org.jetbrains.annotations.NotNull;

public final class MagicPrefKeys {
   @NotNull
   public static final String USE_ENHANCER_KEY = "sp_key_use_magic_enhancer";
   @NotNull
   public static final MagicPrefKeys INSTANCE;
   @NotNull
   public static final String USE_REMOVE_KEY = "sp_key_use_magic_remove";
   @NotNull
   public static final String USE_GAME_KEY = "sp_key_use_magic_game";
   public static final int FEATURE_ONE = 1;
   public static final int FEATURE_TWO = 2;

   public MagicPrefKeys() {
   }

   public MagicPrefKeys(int i) {
   }

   static {
      MagicPrefKeys instance = new MagicPrefKeys(0);
      INSTANCE = instance;
   }
}
