/*
 * Empty FileProvider subclass; all behaviour comes from FileProvider itself.
 */
package com.welsatro.ad.sdk;

import android.support.v4.content.FileProvider;

public class DownloadFileProvider extends FileProvider {
}
