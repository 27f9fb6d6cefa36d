/*
 * Text helpers used across the app, built mostly on BigDecimal. Numeric strings are read by the
 * private parse, which trims them and returns null instead of throwing. They are then compared,
 * rounded with HALF_UP or stripped of trailing zeros. The public format methods only choose a
 * scale and whether to strip, while format and stripZeros do the work, and text that is not a
 * number passes through unchanged. Input filters cut extra decimal digits while the user types;
 * other helpers build sort keys, index letters, joined names and role or sort icons from
 * resources.
 */
package com.peldadex.manager.utils;

import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.base.BaseArticle;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Employee;

import java.math.BigDecimal;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 字符串工具类：资源字符串、数字格式化、比较、拼接等
 */
public class StringUtils {

	/** 总部供应商的id，总部配送的物料不需要发给供应商 */
	private static final String HEADQUARTERS_SUPPLIER_ID = "0";

	/** 金额保留的小数位数 */
	private static final int AMOUNT_SCALE = 2;
	/** 统计数量保留的小数位数 */
	private static final int STATISTIC_COUNT_SCALE = 2;
	/** 物料数量保留的小数位数 */
	private static final int COUNT_SCALE = 3;

	/**
	 * *************************************资源字符串******************************************************
	 */

	public static String getString(@StringRes int resId) {
		return CpxApplication.getContext().getString(resId);
	}

	/**
	 * 格式化资源字符串，如 "%1$s的数量为0" 与参数组合
	 */
	public static String formatString(@StringRes int resId, Object... args) {
		return CpxApplication.getContext().getString(resId, args);
	}

	/**
	 * *************************************比较******************************************************
	 */

	/**
	 * 两个字符串都不为null且内容相同时返回true
	 */
	public static boolean isSameString(String str1, String str2) {
		// A null on the left always gives false, even when both are null.
		return str1 != null && str1.equals(str2);
	}

	/**
	 * 忽略大小写判断src中是否包含key
	 */
	public static boolean ignoreCaseContains(String src, String key) {
		if (src == null || key == null) {
			return false;
		}
		// Both sides are lower-cased with the default locale before matching.
		return src.toLowerCase().contains(key.toLowerCase());
	}

	/**
	 * 按数值比较两个数字字符串，不是数字的按0处理
	 */
	public static int compare(String str1, String str2) {
		// Invalid text counts as 0, so "abc" compares equal to "0".
		return strToBigDecimal(str1).compareTo(strToBigDecimal(str2));
	}

	/**
	 * 按数值比较两个数字字符串，空值（null、""或不是数字）排在有值的后面，两个都为空时相等
	 */
	public static int compareForEmpty(String str1, String str2) {
		BigDecimal value1 = parse(str1);
		BigDecimal value2 = parse(str2);
		if (value1 == null && value2 == null) {
			return 0;
		} else if (value1 == null) {
			// Positive when only the first is empty, so empty values sort last in ascending order;
			// e.g. ("", "5") gives 1.
			return 1;
		} else if (value2 == null) {
			return -1;
		}
		return value1.compareTo(value2);
	}

	/**
	 * 与0比较，不是数字的按0处理：小于0返回-1，等于0返回0，大于0返回1
	 */
	public static int compareZero(String str) {
		return strToBigDecimal(str).compareTo(BigDecimal.ZERO);
	}

	public static boolean equalsZero(String str) {
		return compareZero(str) == 0;
	}

	public static boolean lessThanZero(String str) {
		return compareZero(str) < 0;
	}

	public static boolean moreThanZero(String str) {
		return compareZero(str) > 0;
	}

	/**
	 * 统计数据是否无效（空或者"--"），无效时不拼接单位
	 */
	public static boolean isUnValida(String str) {
		// Trimmed before comparing, so " -- " is also invalid.
		return TextUtils.isEmpty(str) || "--".equals(str.trim());
	}

	/**
	 * id是否有效：不为空、不为"0"、不为负数（如"-1"表示未选择）
	 */
	public static boolean idEffective(String id) {
		// Only the text is checked: "-1" and "0" fail, while "00" passes.
		return !TextUtils.isEmpty(id) && !"0".equals(id) && !id.startsWith("-");
	}

	/**
	 * 该供应商的物料是否需要匹配仓库：总部配送的物料不需要
	 */
	public static boolean needMatchRepository(String supplierId) {
		// Null is not "0", so a missing supplier id counts as needing a match; the two methods
		// below use the same test.
		return !HEADQUARTERS_SUPPLIER_ID.equals(supplierId);
	}

	/**
	 * 是否需要发送给供应商：总部不需要
	 */
	public static boolean needSendSupplier(String supplierId) {
		return !HEADQUARTERS_SUPPLIER_ID.equals(supplierId);
	}

	/**
	 * 是否显示物料的仓库：总部配送的物料不显示
	 */
	public static boolean needShowWarehouse(String supplierId) {
		return !HEADQUARTERS_SUPPLIER_ID.equals(supplierId);
	}

	/**
	 * *************************************转换******************************************************
	 */

	/**
	 * 字符串转float，空或不是数字时返回0
	 */
	public static float strToFloat(String str) {
		try {
			// A null str throws inside the try and also yields 0.
			return Float.parseFloat(str.trim());
		} catch (Exception e) {
			return 0f;
		}
	}

	/**
	 * 字符串转BigDecimal，空或不是数字时返回0
	 */
	public static BigDecimal strToBigDecimal(String str) {
		BigDecimal value = parse(str);
		return value == null ? BigDecimal.ZERO : value;
	}

	public static int boolean2Int(boolean value) {
		return value ? 1 : 0;
	}

	/**
	 * 数量换算成基本单位的数量：count × 换算比例
	 */
	public static float convertRatioToFloat(float count, String ratio) {
		return convertRatioToBigDecimal(count, ratio).floatValue();
	}

	public static BigDecimal convertRatioToBigDecimal(float count, String ratio) {
		// count goes through String.valueOf so 0.1f becomes 0.1 instead of the long binary
		// expansion that new BigDecimal(float) would give; 0.1 with ratio "12" gives 1.2.
		return new BigDecimal(String.valueOf(count)).multiply(strToBigDecimal(ratio));
	}

	/**
	 * 数值为0（或为空）时返回""，否则原样返回
	 */
	public static String zeroToEmpty(String str) {
		// Empty or non-numeric text also counts as zero and becomes "".
		return equalsZero(str) ? "" : str;
	}

	/**
	 * 按分隔符拆分，str为空时返回null
	 */
	public static String[] split(String str, String separator) {
		if (TextUtils.isEmpty(str)) {
			return null;
		}
		// Pattern.quote makes separators such as "." or "|" literal instead of regex; String.split
		// drops trailing empty pieces.
		return str.split(Pattern.quote(separator));
	}

	public static String join(String[] array, char separator) {
		StringBuilder sb = new StringBuilder();
		// The separator goes before every element except the first; an empty array gives "".
		for (int i = 0; i < array.length; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(array[i]);
		}
		return sb.toString();
	}

	/**
	 * 拼接物料名称，如 "白菜、萝卜"
	 */
	public static String joinArticle(BaseArticle[] articles, char separator) {
		String[] names = new String[articles.length];
		for (int i = 0; i < articles.length; i++) {
			names[i] = articles[i].getName();
		}
		return join(names, separator);
	}

	/**
	 * 把参数拼接成 key1=value1&key2=value2 的形式，用于日志
	 */
	public static String parseMapToHttpParamString(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Values are not URL-encoded, and the order follows the map's iteration order.
				sb.append(entry.getKey()).append('=').append(entry.getValue());
			}
		}
		return sb.toString();
	}

	/**
	 * 根据url生成文件名，同一个url的文件名相同
	 */
	public static String generateName(String url) {
		return MD5Utils.md5(url);
	}

	/**
	 * 根据url和保存路径生成下载任务的id
	 */
	public static String generateId(String url, String path) {
		// Because url and path are concatenated, the same url saved to two paths gets two ids.
		return MD5Utils.md5(url + path);
	}

	/**
	 * *************************************格式化******************************************************
	 */

	/**
	 * 去掉数字末尾多余的0和小数点，如 "3.10" 得 "3.1"，"3.00" 得 "3"
	 */
	public static String subZeroAndDot(String str) {
		// indexOf > 0 skips strings with no dot or a leading dot such as ".50", so integers like
		// "100" keep their zeros.
		if (str != null && str.indexOf('.') > 0) {
			// The lazy 0+? is anchored at the end, so it still removes the whole trailing run of
			// zeros: "3.00" becomes "3.", then the next line drops the dot.
			str = str.replaceAll("0+?$", "");
			str = str.replaceAll("[.]$", "");
		}
		return str;
	}

	/**
	 * 去掉末尾多余的0，如 "2.0" 得 "2"；不是数字时原样返回，null返回""
	 */
	public static String getPrettyNumber(String str) {
		BigDecimal value = parse(str);
		if (value == null) {
			return str == null ? "" : str;
		}
		// Unlike getPrettyNumberV2, nothing is rounded: "2.345000" gives "2.345".
		return stripZeros(value);
	}

	/**
	 * 四舍五入保留两位小数后去掉末尾多余的0；不是数字时原样返回
	 */
	public static String getPrettyNumberV2(String str) {
		return format(str, AMOUNT_SCALE, true);
	}

	/** 统计报表的金额，保留两位小数 */
	public static String getFormatStatisticAmountString(String str) {
		return format(str, AMOUNT_SCALE, false);
	}

	/** 统计报表的数量，最多两位小数 */
	public static String getFormatStatisticCountString(String str) {
		return format(str, STATISTIC_COUNT_SCALE, true);
	}

	/** 我发起的单据中的金额，保留两位小数 */
	public static String getFormatMyLaunchedAmountString(String str) {
		return format(str, AMOUNT_SCALE, false);
	}

	/** 我发起的单据中的数量，最多三位小数 */
	public static String getFormatMyLaunchedCountString(String str) {
		return format(str, COUNT_SCALE, true);
	}

	/** 我审批的单据中的金额，保留两位小数 */
	public static String getFormatMyApproveAmountString(String str) {
		return format(str, AMOUNT_SCALE, false);
	}

	/** 我审批的单据中的数量，最多三位小数 */
	public static String getFormatMyApproveCountString(String str) {
		return format(str, COUNT_SCALE, true);
	}

	/**
	 * 列表中的金额：前面加"¥"，符号字号较小
	 */
	public static SpannableString getListItemMoneyFormatString(String amount) {
		SpannableString spannable = new SpannableString("¥" + amount);
		// Span 0 to 1 covers only the "¥" character, drawn at 70% of the text size.
		spannable.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * 输入的数量：最多三位小数（多出的截掉），"."改为"0."，"00"改为"0"
	 */
	public static String getFormatInputCountString(String input) {
		return formatInput(input, COUNT_SCALE);
	}

	/**
	 * 输入的金额：最多两位小数（多出的截掉），"."改为"0."，"00"改为"0"
	 */
	public static String getFormatInputMoneyString(String input) {
		return formatInput(input, AMOUNT_SCALE);
	}

	/**
	 * 输入的金额，可以带负号：负号后面的部分按getFormatInputMoneyString处理
	 */
	public static String getFormatInputMoneyDigitsString(String input) {
		if (input != null && input.startsWith("-")) {
			// A lone "-" gives "-" + "", so the user can keep typing.
			return "-" + formatInput(input.substring(1), AMOUNT_SCALE);
		}
		return formatInput(input, AMOUNT_SCALE);
	}

	/**
	 * 排序用：去掉百分号，"--"或空返回""
	 */
	public static String formatRate(String rate) {
		if (isUnValida(rate)) {
			return "";
		}
		// Only '%' is removed; any other unit remains.
		return rate.replace("%", "").trim();
	}

	/**
	 * 排序用：只保留数值部分（去掉百分号、单位等），"--"或空返回""
	 */
	public static String formatRateV1(String value) {
		if (isUnValida(value)) {
			return "";
		}
		// Keeps only digits, dots and minus signs: "12.5%" gives "12.5", and "-3kg" gives "-3".
		return value.replaceAll("[^0-9.\\-]", "");
	}

	/**
	 * 物料规格的显示形式，如 "(500g/袋)"
	 */
	public static String formatSpecification(String specification) {
		return "(" + specification + ")";
	}

	/**
	 * 商品首字母，不是字母时返回"#"
	 */
	public static String getFormatArticleInitial(String initial) {
		if (!TextUtils.isEmpty(initial)) {
			char c = initial.charAt(0);
			// Only ASCII letters count, and their case is kept.
			if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
				return String.valueOf(c);
			}
		}
		return "#";
	}

	/**
	 * 拼音排序key：force为true时，或者key不以大写字母开头时，在前面加上special，
	 * 如常用供应商加'☆'，其他非字母开头的加'#'
	 */
	public static String praseSortKey(String sortKey, char special, boolean force) {
		if (sortKey == null) {
			sortKey = "";
		}
		// Lower-case and non-letter first characters also fall outside 'A'..'Z'; e.g. "apple" with
		// '#' gives "#apple", and an empty key gives just the special character.
		if (force || sortKey.length() == 0 || sortKey.charAt(0) < 'A' || sortKey.charAt(0) > 'Z') {
			return special + sortKey;
		}
		return sortKey;
	}

	/**
	 * 快速索引条的字母：withStar时最前面加'☆'，withWell时最后加'#'
	 */
	public static char[] getFastIndexLetters(boolean withStar, boolean withWell) {
		StringBuilder sb = new StringBuilder();
		if (withStar) {
			// This is the same '☆' used as the special character for starred entries; the result
			// holds 26 to 28 characters depending on the flags.
			sb.append('\u2606');
		}
		for (char c = 'A'; c <= 'Z'; c++) {
			sb.append(c);
		}
		if (withWell) {
			sb.append('#');
		}
		return sb.toString().toCharArray();
	}

	/**
	 * 智能补货中商品是否参与的开关文字
	 */
	public static String getParticipateSwitchText(boolean participate) {
		return participate ? "参与" : "不参与";
	}

	/**
	 * *************************************资源******************************************************
	 */

	/**
	 * 设置成员的角色名称：管理员、负责人，普通成员不显示
	 */
	public static void setRoleNameView(Employee employee, TextView textView) {
		Employee.Role role = employee.getEmployeeRole();
		// Any other role, including null, clears the text so that a reused view shows nothing.
		if (role == Employee.Role.ADMIN) {
			textView.setText(R.string.admin);
			textView.setTextColor(CpxApplication.getContext().getResources().getColor(R.color.cpx_Y3));
		} else if (role == Employee.Role.MANAGER) {
			textView.setText(R.string.manager);
			textView.setTextColor(CpxApplication.getContext().getResources().getColor(R.color.cpx_B3));
		} else {
			textView.setText("");
		}
	}

	/**
	 * 角色的头像，没有专门头像的角色返回-1
	 */
	public static int getRoleAvatarResId(Employee.Role role) {
		if (role == Employee.Role.ADMIN) {
			return R.mipmap.avatar_admin;
		} else if (role == Employee.Role.MANAGER) {
			return R.mipmap.avatar_manager;
		}
		// -1 is not a valid resource id, so callers must check for it before use.
		return -1;
	}

	/**
	 * 部门头像：系统创建的部门与自建部门不同
	 */
	public static int getDepartmentAvatarResId(Department department) {
		return department.isSystemCreate() ? R.mipmap.department_avatar_system : R.mipmap.department_avatar_custom;
	}

	/**
	 * 引导图：名称与tag相同的mipmap图片，没有时返回0
	 */
	public static int getShowCaseResId(String tag) {
		// getIdentifier looks the name up at run time and returns 0 when no such mipmap exists.
		return CpxApplication.getContext().getResources().getIdentifier(tag, "mipmap",
				CpxApplication.getContext().getPackageName());
	}

	/**
	 * 列排序图标：0不排序，1升序，2降序
	 */
	public static int getSortTypeIconResId(int sortType) {
		switch (sortType) {
			case 1:
				return R.mipmap.column_filter_icon_asc;
			case 2:
				return R.mipmap.column_filter_icon_desc;
			default:
				// Any value other than 1 or 2 shows the normal icon.
				return R.mipmap.column_filter_icon_normal;
		}
	}

	/**
	 * *************************************内部方法******************************************************
	 */

	private static BigDecimal parse(String str) {
		if (str == null) {
			return null;
		}
		try {
			// trim lets " 5 " parse; "", "--" and other text throw and map to null.
			return new BigDecimal(str.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String stripZeros(BigDecimal value) {
		// 0.000 的stripTrailingZeros在低版本上仍为0E-3，先单独处理0
		if (value.compareTo(BigDecimal.ZERO) == 0) {
			return "0";
		}
		// toPlainString avoids exponent form: "100.00" strips to 1E+2 but prints as "100".
		return value.stripTrailingZeros().toPlainString();
	}

	/**
	 * 四舍五入保留scale位小数，strip时去掉末尾多余的0；不是数字（如"--"）时原样返回，null返回""
	 */
	private static String format(String str, int scale, boolean strip) {
		BigDecimal value = parse(str);
		if (value == null) {
			return str == null ? "" : str;
		}
		// HALF_UP: "2.345" at scale 2 gives 2.35, and "2.3" gives "2.30" when not stripped.
		value = value.setScale(scale, BigDecimal.ROUND_HALF_UP);
		return strip ? stripZeros(value) : value.toPlainString();
	}

	private static String formatInput(String input, int dotCount) {
		if (input == null) {
			return "";
		}
		String content = input;
		// A lone dot becomes "0." and "00" becomes "0"; other leading zeros, such as in "05", are
		// left.
		if (input.equals(".")) {
			content = "0.";
		} else if (input.equals("00")) {
			content = "0";
		} else if (input.contains(".")) {
			int index = input.indexOf(".");
			// Cuts extra digits rather than rounding: "1.2345" with dotCount 3 has its dot at 1,
			// and 1 + 3 + 1 = 5 < 6, so it keeps "1.234".
			if (index + dotCount + 1 < input.length()) {
				content = input.substring(0, index + dotCount + 1);
			}
		}
		return content;
	}
}
