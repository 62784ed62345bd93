/*
 * Builds the app's ringtone catalog as a list of 33 RingtoneItem objects, each given a display
 * title and a resource-name key and then appended in a fixed order. Only the two setters are
 * called on each item, so the list is plain data and nothing here looks up a resource by that
 * name. Each call returns its own ArrayList that the caller may change freely.
 */
package app.data;

import java.util.ArrayList;

import app.ui.RingtoneItem;

/**
 * Holds the fixed ringtone catalog. Nothing is cached, so each getAllRingtones call builds new
 * items. A playing flag set on one returned list therefore never shows up in a later one.
 */
public class RingtoneRepository {
    /**
     * List order is the add order below, and callers that index into the list depend on it. Every
     * item starts with playing false, because nothing here sets it.
     */
    public final ArrayList<RingtoneItem> getAllRingtones() {
        // Created per call and handed to the caller, so a caller that removes or reorders entries
        // shifts indexes only in its own copy.
        ArrayList<RingtoneItem> arrayList = new ArrayList<>();
        // Every entry follows the same three steps: create the item, set resourceName and title,
        // then add it; leaving out an add drops that entry and moves every later index down by
        // one.
        RingtoneItem aisivaniKabir = new RingtoneItem();
        aisivaniKabir.setResourceName("aisivanikabir");
        aisivaniKabir.setTitle("Aisivanikabir");
        arrayList.add(aisivaniKabir);
        RingtoneItem bheekhKabir = new RingtoneItem();
        bheekhKabir.setResourceName("bheekh_kabir");
        bheekhKabir.setTitle("Bheekh Kabir");
        arrayList.add(bheekhKabir);
        RingtoneItem dasKabir = new RingtoneItem();
        dasKabir.setResourceName("das_kabir");
        dasKabir.setTitle("Das Kabir");
        arrayList.add(dasKabir);
        RingtoneItem deviBadiKabir = new RingtoneItem();
        deviBadiKabir.setResourceName("devi_badi_kabir");
        deviBadiKabir.setTitle("Devi Badi Kabir");
        arrayList.add(deviBadiKabir);
        RingtoneItem garvNaKabir = new RingtoneItem();
        garvNaKabir.setResourceName("garv_na_kabir");
        // Titles are not derived mechanically from resource names: "garv_na_kabir" gets the title
        // "Garvna Kabir", joining two words, so code needing one from the other must read it from
        // the item rather than transform the string.
        garvNaKabir.setTitle("Garvna Kabir");
        arrayList.add(garvNaKabir);
        RingtoneItem kaagMandirKabir = new RingtoneItem();
        // From here on title is set before resourceName; the two setters write independent fields,
        // so the order of these calls does not change the result.
        kaagMandirKabir.setTitle("Kaag Mandir Kabir");
        kaagMandirKabir.setResourceName("kaag_mandir_kabir");
        arrayList.add(kaagMandirKabir);
        RingtoneItem kaamiKrodhiKabir = new RingtoneItem();
        kaamiKrodhiKabir.setResourceName("kaami_krodhi_kabir");
        kaamiKrodhiKabir.setTitle("Kaami Krodhi Kabir");
        arrayList.add(kaamiKrodhiKabir);
        RingtoneItem kabirAmrutvani = new RingtoneItem();
        kabirAmrutvani.setTitle("Kabir Amrutvani");
        kabirAmrutvani.setResourceName("kabir_amrutvani");
        arrayList.add(kabirAmrutvani);
        RingtoneItem kabirDoha = new RingtoneItem();
        kabirDoha.setTitle("Kabir Doha");
        kabirDoha.setResourceName("kabir_doha");
        arrayList.add(kabirDoha);
        RingtoneItem kabirSoDhan = new RingtoneItem();
        kabirSoDhan.setTitle("Kabir So Dhan");
        kabirSoDhan.setResourceName("kabir_so_dhan");
        arrayList.add(kabirSoDhan);
        RingtoneItem kabirSutaLambePav = new RingtoneItem();
        kabirSutaLambePav.setTitle("Kabir Suta Lambe Pav");
        kabirSutaLambePav.setResourceName("kabir_suta_lambe_pav");
        arrayList.add(kabirSutaLambePav);
        RingtoneItem kabiraShipSamunder = new RingtoneItem();
        kabiraShipSamunder.setTitle("Kabira Ship Samunder");
        kabiraShipSamunder.setResourceName("kabira_ship_samunder");
        arrayList.add(kabiraShipSamunder);
        RingtoneItem kabiraYehSansar = new RingtoneItem();
        kabiraYehSansar.setTitle("Kabira Yeh Sansar");
        kabiraYehSansar.setResourceName("kabira_yeh_sansar");
        arrayList.add(kabiraYehSansar);
        // The list is only roughly alphabetical: "kabira" is added after "kabira_ship_samunder"
        // and "kabira_yeh_sansar", so code must not assume sorted order, for example to
        // binary-search by resource name.
        RingtoneItem kabira = new RingtoneItem();
        kabira.setTitle("Kabira");
        kabira.setResourceName("kabira");
        arrayList.add(kabira);
        RingtoneItem kabirvaniIndian = new RingtoneItem();
        kabirvaniIndian.setTitle("Kabirvani Indian");
        kabirvaniIndian.setResourceName("kabirvani_indian");
        arrayList.add(kabirvaniIndian);
        RingtoneItem kasturiKabir = new RingtoneItem();
        kasturiKabir.setTitle("Kasturi Kabir");
        kasturiKabir.setResourceName("kasturi_kabir");
        arrayList.add(kasturiKabir);
        RingtoneItem kehnaThaKabir = new RingtoneItem();
        kehnaThaKabir.setTitle("Kehna Tha Kabir");
        kehnaThaKabir.setResourceName("kehna_tha_kabir");
        arrayList.add(kehnaThaKabir);
        RingtoneItem kumarKabir = new RingtoneItem();
        kumarKabir.setTitle("Kumar Kabir");
        kumarKabir.setResourceName("kumar_kabir");
        arrayList.add(kumarKabir);
        // Two entries share the "lakdi" prefix, at indexes 18 and 19, and differ only after it, so
        // matching by prefix alone would be ambiguous; the same holds for the two "satguru"
        // entries at 31 and 32.
        RingtoneItem lakdiJalKabir = new RingtoneItem();
        lakdiJalKabir.setTitle("Lakdi Jal Kabir");
        lakdiJalKabir.setResourceName("lakdi_jal_kabir");
        arrayList.add(lakdiJalKabir);
        RingtoneItem lakdiKaheKabir = new RingtoneItem();
        lakdiKaheKabir.setTitle("Lakdi Kahe Kabir");
        lakdiKaheKabir.setResourceName("lakdi_kahe_kabir");
        arrayList.add(lakdiKaheKabir);
        RingtoneItem maakhiGurKabir = new RingtoneItem();
        maakhiGurKabir.setTitle("Maakhi Gur Kabir");
        maakhiGurKabir.setResourceName("maakhi_gur_kabir");
        arrayList.add(maakhiGurKabir);
        RingtoneItem malaFeruKabir = new RingtoneItem();
        malaFeruKabir.setTitle("Mala Feru Kabir");
        malaFeruKabir.setResourceName("mala_feru_kabir");
        arrayList.add(malaFeruKabir);
        RingtoneItem manKeKabir = new RingtoneItem();
        manKeKabir.setTitle("Man Ke Kabir");
        manKeKabir.setResourceName("man_ke_kabir");
        arrayList.add(manKeKabir);
        RingtoneItem mataPitaKabir = new RingtoneItem();
        mataPitaKabir.setTitle("Mata Pita Kabir");
        mataPitaKabir.setResourceName("mata_pita_kabir");
        arrayList.add(mataPitaKabir);
        RingtoneItem neendKabir = new RingtoneItem();
        neendKabir.setTitle("Neend Kabir");
        neendKabir.setResourceName("neend_kabir");
        arrayList.add(neendKabir);
        RingtoneItem paaniKabir = new RingtoneItem();
        paaniKabir.setTitle("Paani Kabir");
        paaniKabir.setResourceName("paani_kabir");
        arrayList.add(paaniKabir);
        RingtoneItem pativartaKabir = new RingtoneItem();
        pativartaKabir.setTitle("Pativarta Kabir");
        pativartaKabir.setResourceName("pativarta_kabir");
        arrayList.add(pativartaKabir);
        RingtoneItem raatGavayiKabir = new RingtoneItem();
        raatGavayiKabir.setTitle("Raat Gavayi Kabir");
        raatGavayiKabir.setResourceName("raat_gavayi_kabir");
        arrayList.add(raatGavayiKabir);
        RingtoneItem rakhKabir = new RingtoneItem();
        rakhKabir.setTitle("Rakh Kabir");
        rakhKabir.setResourceName("rakh_kabir");
        arrayList.add(rakhKabir);
        RingtoneItem sabAayeKabir = new RingtoneItem();
        sabAayeKabir.setTitle("Sab Aaye Kabir");
        sabAayeKabir.setResourceName("sab_aaye_kabir");
        arrayList.add(sabAayeKabir);
        RingtoneItem sachKabir = new RingtoneItem();
        sachKabir.setTitle("Sach Kabir");
        sachKabir.setResourceName("sach_kabir");
        arrayList.add(sachKabir);
        RingtoneItem satguruGyanKabir = new RingtoneItem();
        satguruGyanKabir.setTitle("Satguru Gyan Kabir");
        satguruGyanKabir.setResourceName("satguru_gyan_kabir");
        arrayList.add(satguruGyanKabir);
        // Last entry, at index 32 of 33; every resourceName in the list is distinct, so it can
        // serve as a unique key when matching an item.
        RingtoneItem satguruKabir = new RingtoneItem();
        satguruKabir.setTitle("Satguru Kabir");
        satguruKabir.setResourceName("satguru_kabir");
        arrayList.add(satguruKabir);
        // Returned without wrapping, so the caller gets a list it can modify, including calling
        // setPlaying on its items.
        return arrayList;
    }
}
