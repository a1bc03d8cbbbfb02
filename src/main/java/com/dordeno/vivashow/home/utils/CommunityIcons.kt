/*
 * Maps community language codes to drawable resources and sets the matching drawable on image
 * views.
 */
package com.dordeno.vivashow.home.utils

import android.content.Context
import android.widget.ImageView
import app.log.Logger
import com.dordeno.vivashow.home.R
import java.util.Locale

class CommunityIcons {

    companion object {

        /**
         * Looks the drawable up by a name built at runtime; Android returns 0 when no resource has
         * that name.
         */
        fun getCommunityIconResId(context: Context, lang: String): Int {
            val name = "lorlavia_home_community_${lang}_n"
            return context.resources.getIdentifier(
                name,
                "drawable",
                context.packageName
            )
        }

        /**
         * Expects lowercase codes; any code not listed, including an empty one, falls back to the
         * Hindi drawable.
         */
        fun getLanguageDrawableRes(language: String): Int {
            return when (language) {
                "bn" -> R.drawable.mast_community_bengali
                "gu" -> R.drawable.mast_community_gujarati
                "hi" -> R.drawable.mast_community_hindi
                "kn" -> R.drawable.mast_community_kannada
                "ml" -> R.drawable.mast_community_malayalamu
                "mr" -> R.drawable.mast_community_marathi
                "pa" -> R.drawable.mast_community_punjabi
                "ta" -> R.drawable.mast_community_tamil
                "te" -> R.drawable.mast_community_telugu
                else -> R.drawable.mast_community_hindi
            }
        }

        fun bindCommunityIcon(imageView: ImageView, communityTag: String) {
            Logger.debug(
                "communityTag = ",
                communityTag
            )
            // Lowercasing with the default locale lets a tag such as TA select the Tamil drawable.
            imageView.setImageResource(getLanguageDrawableRes(communityTag.lowercase(Locale.getDefault())))
        }
    }
}
