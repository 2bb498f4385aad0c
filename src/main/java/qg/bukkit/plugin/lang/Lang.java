package qg.bukkit.plugin.lang;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.YamlConfiguration;

import qg.bukkit.plugin.Act;

/**
 * Holds the messages of the language that Act.SelLang names.
 */
public class Lang {

	public static YamlConfiguration Msg;

	/**
	 * Loads Lang_EN.yml or Lang_TW.yml, bundled in the jar, as UTF-8.
	 */
	public void LoadLang() {// 載入語言檔
		Msg = YamlConfiguration.loadConfiguration(new InputStreamReader(Lang.class.getResourceAsStream("/" + Act.SelLang + ".yml"), StandardCharsets.UTF_8));
	}
}
