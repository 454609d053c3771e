/*
 * The id is a boxed Integer, so a missing id stays null rather than 0; compound and englishName
 * give the name in both languages.
 */
package hussein.apps.talabaty.Model.area;

import com.google.gson.annotations.SerializedName;

/**
 * A compound of a covered area; compound is its local (Arabic) name.
 */
public class CompoundItem{

	@SerializedName("id")
	private Integer id;

	@SerializedName("compound")
	private String compound;

	@SerializedName("english_name")
	private String englishName;

	public Integer getId(){
		return id;
	}

	public String getCompound(){
		return compound;
	}

	public String getEnglishName(){
		return englishName;
	}
}
