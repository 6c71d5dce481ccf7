/*
 * Runs aapt to write target/R.txt, then checks that every symbol it lists equals the matching
 * field in R's nested classes, and that R has no extra fields.
 */
package com.ralvetra.RippleRobot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import org.junit.Test;

public class RTest {
	@Test
	public void everyIdIsWhatAaptPacks() throws Exception {
		assertEquals(0, new ProcessBuilder("aapt", "package", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
				"-I", "/usr/share/android-framework-res/framework-res.apk", "-J", "target", "--output-text-symbols", "target")
				.inheritIO().start().waitFor());
		int fields = 0;
		for (Class<?> type : R.class.getClasses()) fields += type.getFields().length;
		for (String line : Files.readAllLines(Paths.get("target/R.txt"))) {
			// Limit 4 keeps an array value such as "{ 0x7f010000, 0x7f010001 }" whole; parts 1 and
			// 2 name the nested class and field.
			String[] symbol = line.split(" ", 4);
			Object value = Class.forName(R.class.getName() + "$" + symbol[1]).getField(symbol[2]).get(null);
			// Stripping braces and spaces lets single and array values both decode as hex.
			int[] ids = Arrays.stream(symbol[3].replaceAll("[{ }]", "").split(",")).mapToInt(Integer::decode).toArray();
			assertArrayEquals(line, ids, value instanceof int[] ? (int[]) value : new int[] {(int) value});
			fields--;
		}
		// Nonzero means R holds fields absent from R.txt.
		assertEquals(0, fields);
	}
}
