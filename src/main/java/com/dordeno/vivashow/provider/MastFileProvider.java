/*
 * Extends FileProvider without adding members, giving the app a separate provider class.
 */
package com.dordeno.vivashow.provider;

import androidx.core.content.FileProvider;

public class MastFileProvider extends FileProvider {
}
