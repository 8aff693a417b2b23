package com.ixvario.commons.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MemoryUtilsTest {

    @Test
    public void sizeOfCountsTheSerializedFormAndNullIsMinusOne() throws Exception {
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(expected)) {
            oos.writeObject("battle tag");
        }
        assertEquals(expected.size(), MemoryUtils.sizeOf("battle tag"));
        assertEquals(-1, MemoryUtils.sizeOf(null));
    }
}
