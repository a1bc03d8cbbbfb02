/*
 * Holds a VidTemplate and an int type; compared by identity.
 */
package com.lorlavia.mobile.tools.service.event

import com.lorlavia.mobile.tools.service.template.VidTemplate

class NotifyLikeTemplates(val vidTemplate: VidTemplate, val type: Int)
