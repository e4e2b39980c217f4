package com.taldario.data_structs;

/**
 * A post detail as FragmentDetailViewReq.postGetter fills it from the JSON reply. Text fields stay
 * null when the reply has no matching key; the action fields start empty.
 */
public class GenericDetail {
    public String title;
    public String textIntro;
    public String text;
    public String partOf;
    public String image;
    public String imageZoom;
    public String imageLQ;
    public String video;
    public String whereText;
    public String swap_link_essential_oil;
    public String swap_type;
    public String webLink;
    public String actionTitle = "";
    public String actionLink = "";
    public GenericDetailTextFormatted textFormatted;
}
