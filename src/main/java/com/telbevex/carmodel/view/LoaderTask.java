package com.telbevex.carmodel.view;

/**
 * Type of a cached task field of SettingsOtherSpeakActivity that nothing assigns; it has no members.
 */
final class LoaderTask {
}
