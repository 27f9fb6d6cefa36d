/*
 * Command-line generator that turns a comma-separated list into Java constant declarations. main
 * reads each line of the file named by the first argument and builds a StaticCode from its first
 * field as name and its second as description. It writes the formatted block to the file named by
 * the second argument, which is created if absent and overwritten otherwise.
 */
package com.peldadex.manager.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class UmengEventStaticCodeAuto {

	public static void main(String[] args) {
		String origin = args[0];
		String target = args[1];
		File originFile = new File(origin);
		File targetFile = new File(target);
		BufferedReader reader = null;
		FileWriter writer = null;
		try {
			reader = new BufferedReader(new FileReader(originFile));
			if (!targetFile.exists()) {
				targetFile.createNewFile();
			}
			writer = new FileWriter(targetFile);
			String line = null;
			while ((line = reader.readLine()) != null) {
				String[] arr = line.split(",");
				// Each line needs at least one comma, or arr[1] throws and stops the run; fields
				// past the second are ignored.
				StaticCode staticCode = new StaticCode(arr[1], arr[0]);
				writer.write(staticCode.getFormatString());
				writer.flush();
			}
			System.out.println("complete! see--->" + targetFile);
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
					if (writer != null) {
						writer.close();
					}
				} catch (IOException e1) {
				}
			}
		}
	}
	static class StaticCode {
		private String desc;
		private String name;

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public StaticCode(String desc, String name) {
			super();
			this.desc = desc;
			this.name = name;
		}

		public String getFormatString() {
			String newLine = System.getProperty("line.separator", "\n");
			StringBuilder builder = new StringBuilder("/**" + newLine);
			builder.append("*" + desc + newLine);
			builder.append("**/" + newLine);
			// For the line "KEY,label" the output is a comment block holding label, followed by
			// public static final String KEY = "KEY"; so the name serves as both identifier and
			// value.
			builder.append("public static final String " + name + " = " + "\"" + name + "\";" + newLine);
			return builder.toString();
		}

	}

}
