package com.renvetro.shopeeteaching;

import com.renvetro.shopeeteaching.bean.DataBean;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The colour rule of bean.DataBean: "#RRGGBB", upper case, every part padded to two digits. */
public class DataBeanTest extends AppTestCase {

    @Test
    public void randColorIsSevenCharacterHexWithPaddedParts() {
        Set<String> seen = new HashSet<>();
        boolean padded = false;
        for (int i = 0; i < 3000; i++) {
            String color = DataBean.getRandColor();
            assertTrue(color, color.matches("#[0-9A-F]{6}"));
            padded |= color.charAt(1) == '0' || color.charAt(3) == '0' || color.charAt(5) == '0';
            seen.add(color);
        }
        // parts below 16 do come up (about one colour in six) and are padded, and colours vary
        assertTrue(padded);
        assertTrue(seen.size() > 2900);
        assertEquals(5, DataBean.getColors(5).size());
        assertEquals(0, DataBean.getColors(0).size());
        assertEquals(0, DataBean.getColors(-2).size());
    }
}
