/*
 * Describes one area with English and Arabic names and its compounds, parsed by Gson; getName
 * picks the name to show from the app session's current language.
 */
package hussein.apps.talabaty.Model.area;

import com.google.gson.annotations.SerializedName;

import hussein.apps.talabaty.GaldaLorApp;

import java.util.List;

public class AreaItem{

	@SerializedName("arabic_name")
	private String arabicName;

	@SerializedName("name")
	private String name;

	@SerializedName("compounds")
	private List<CompoundItem> compounds;

	@SerializedName("id")
	private int id;

	public String getArabicName(){
		return arabicName;
	}

	public void setArabicName(String arabicName) {
		this.arabicName = arabicName;
	}

	/**
	 * Starts from the English name, so any language besides "en" or "ar" falls back to English;
	 * for "ar" it returns arabicName even if null. getLanguage() must not return null, since
	 * equals is called on it.
	 */
	public String getName() {
		String targetLang;
		targetLang = name;

		if(GaldaLorApp.getInstance().getSession().getLanguage().equals("en"))
		{
			targetLang = name;
		}
		else if(GaldaLorApp.getInstance().getSession().getLanguage().equals("ar"))
		{
			targetLang = arabicName;
		}
		return targetLang;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CompoundItem> getCompounds(){
		return compounds;
	}

	public void setCompounds(List<CompoundItem> compounds) {
		this.compounds = compounds;
	}

	public int getId(){
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Prints the raw name field, not getName(), and omits arabicName, so output never depends on
	 * the session language.
	 */
	@Override
 	public String toString(){
		return 
			"AreaItem{" + 
			"name = '" + name + '\'' + 
			",compounds = '" + compounds + '\'' + 
			",id = '" + id + '\'' + 
			"}";
		}
}
