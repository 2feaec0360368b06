/*
 * Checks that ChannelUtils takes the channel and pf from META-INF entry names in the APK, as the
 * text after the entry's first underscore, so cychannel_77_88 gives 77_88. With no such entries
 * both are empty, and getPfOrDefault falls back to m_v1.
 */
package com.quavizo.sdk.utils;

import static org.junit.Assert.assertEquals;

import com.quavizo.sdk.PlatformTest;

import org.junit.Test;

public class ChannelUtilsTest extends PlatformTest {

    @Test
    public void channelAndPfAreWhatFollowsTheEntrysFirstUnderscore() throws Exception {
        useApk("META-INF/MANIFEST.MF", "META-INF/cychannel_77_88", "META-INF/pf_store");
        assertEquals("77_88", ChannelUtils.getChannel(activity));
        assertEquals("77_88", ChannelUtils.getChannelOrPlatformTgid(activity));
        assertEquals("store", ChannelUtils.getPf(activity));
        assertEquals("store", ChannelUtils.getPfOrDefault(activity));
    }

    @Test
    public void withoutEntriesPfIsEmptyOrTheDefault() throws Exception {
        useApk("META-INF/MANIFEST.MF");
        assertEquals("", ChannelUtils.getChannel(activity));
        assertEquals("", ChannelUtils.getPf(activity));
        assertEquals("m_v1", ChannelUtils.getPfOrDefault(activity));
    }
}
