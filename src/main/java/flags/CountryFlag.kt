/*
 * Turns the country code inside a CountryPhoneCode into two display values: the resource id of a
 * flag drawable and the country's name read from string resources. The code is lower-cased once
 * and matched by a single when expression. Each branch sets the name as a side effect and then
 * yields its drawable id, so both halves of the result always come from the same branch. A code
 * with no matching label gets the same pair as the Polish branch. Nothing is kept between calls
 * and no call order is needed; the Context is used only to read strings, so the name follows that
 * Context's locale.
 */
package flags

import android.content.Context
import com.valtalia.app.R
import phone.CountryPhoneCode

// Unknown codes fall back to Poland.
fun resolveFlag(countryPhoneCode: CountryPhoneCode, context: Context) : Pair<Int, String> {
    // Holds the drawable id that becomes the first element of the returned Pair. The when below
    // assigns it on every path, because its else branch catches any code that has no label. The
    // starting value here is therefore always replaced before the return.
    var flagResId = R.drawable.pl
    // The matched branch writes this before it yields its drawable id. Every branch, else
    // included, makes that write, so the returned name always comes from a getString lookup and
    // never from this starting value.
    var countryName = ""

    // Lower-casing lets callers pass codes in any case: 'DE', 'De' and 'de' all reach the Germany
    // branch. Kotlin's lowercase() uses the invariant locale, so the result does not change with
    // the device language. Matching is exact string equality, so a code with surrounding spaces or
    // extra characters matches no label and falls to else. Branches are tested top to bottom and
    // the first equal label wins, so a label repeated further down would never be reached. The
    // stored value is the last expression of the matched branch.
    flagResId = when (countryPhoneCode.countryCode.lowercase()) {
        "pl" -> {
            // Only the matched branch runs, so each call does exactly one getString lookup however
            // many labels the when holds.
            countryName = context.getString(R.string.poland)
            // This branch and the else branch produce identical pairs, so the result alone cannot
            // tell a caller whether the input was really 'pl' or simply matched nothing.
            R.drawable.pl
        }

        "de" -> {
            // Trace for 'DE': lowercase gives 'de', this branch sets countryName from
            // R.string.germany and yields R.drawable.de, and the function returns
            // Pair(R.drawable.de, that name).
            countryName = context.getString(R.string.germany)
            R.drawable.de
        }

        "us" -> {
            // getString resolves against the configuration of the Context passed in. The same code
            // can therefore return a different name for a Context with another locale, while the
            // drawable id stays the same.
            countryName = context.getString(R.string.united_states_america)
            R.drawable.us
        }

        "uk" -> {
            // 'uk' has no drawable of its own. It reuses R.drawable.gb and
            // R.string.united_kingdom, the same pair the 'gb' branch further down returns, so both
            // spellings give identical results.
            countryName = context.getString(R.string.united_kingdom)
            R.drawable.gb
        }

        "af" -> {
            countryName = context.getString(R.string.afghanistan)
            // The value yielded is a resource identifier, not a loaded image. Turning it into a
            // Drawable is left to whatever code receives the Pair.
            R.drawable.af
        }

        "al" -> {
            countryName = context.getString(R.string.albania)
            // Inside each branch the name assignment must come first. A branch's value is its last
            // expression, and in Kotlin an assignment is not an expression, so putting the
            // assignment last would stop the when from producing the Int that flagResId needs.
            R.drawable.al
        }

        "dz" -> {
            // Labels are not sorted by code, as 'dz' after 'al' shows. Because every label is
            // distinct, a branch's position changes nothing about the result. Search for a code
            // before adding it, though: a second copy placed lower would be silently unreachable.
            countryName = context.getString(R.string.algeria)
            R.drawable.dz
        }

        "ad" -> {
            countryName = context.getString(R.string.andorra)
            R.drawable.ad
        }

        "ao" -> {
            countryName = context.getString(R.string.angola)
            R.drawable.ao
        }

        "ag" -> {
            countryName = context.getString(R.string.antigua_and_barbuda)
            R.drawable.ag
        }

        "ar" -> {
            countryName = context.getString(R.string.argentina)
            R.drawable.ar
        }

        "am" -> {
            countryName = context.getString(R.string.armenia)
            R.drawable.am
        }

        "aw" -> {
            countryName = context.getString(R.string.aruba)
            R.drawable.aw
        }

        "au" -> {
            countryName = context.getString(R.string.australia)
            R.drawable.au
        }

        "at" -> {
            countryName = context.getString(R.string.austria)
            R.drawable.at
        }

        "az" -> {
            countryName = context.getString(R.string.azerbaijan)
            R.drawable.az
        }

        "bh" -> {
            countryName = context.getString(R.string.bahrain)
            R.drawable.bh
        }
        "bd" -> {
            countryName = context.getString(R.string.bangladesh)
            R.drawable.bd
        }
        "be" -> {
            countryName = context.getString(R.string.belgium)
            R.drawable.be
        }
        "bj" -> {
            countryName = context.getString(R.string.benin)
            R.drawable.bj
        }
        "bo" -> {
            countryName = context.getString(R.string.bolivia)
            R.drawable.bo
        }
        "ba" -> {
            countryName = context.getString(R.string.bosnia)
            R.drawable.ba
        }
        "bw" -> {
            countryName = context.getString(R.string.botswana)
            R.drawable.bw
        }
        "br" -> {
            countryName = context.getString(R.string.brazil)
            R.drawable.br
        }
        "vg" -> {
            // 'vg' and the 'vi' branch near the end are separate branches with their own drawables
            // and their own string resources, so the two codes never share a result.
            countryName = context.getString(R.string.virgin_islands)
            R.drawable.vg
        }
        "bn" -> {
            countryName = context.getString(R.string.brunei_darussalam)
            R.drawable.bn
        }
        "bf" -> {
            countryName = context.getString(R.string.burkina_faso)
            R.drawable.bf
        }
        "bg" -> {
            countryName = context.getString(R.string.bulgaria)
            R.drawable.bg
        }
        "bi" -> {
            countryName = context.getString(R.string.burundi)
            R.drawable.bi
        }
        "cv" -> {
            countryName = context.getString(R.string.cape_verde)
            R.drawable.cv
        }
        "cf" -> {
            countryName = context.getString(R.string.central_african)
            R.drawable.cf
        }
        "td" -> {
            countryName = context.getString(R.string.chad)
            R.drawable.td
        }
        "kh" -> {
            countryName = context.getString(R.string.cambodia)
            R.drawable.kh
        }
        "cm" -> {
            countryName = context.getString(R.string.cameroon)
            R.drawable.cm
        }
        "ca" -> {
            // Trace for 'CA': lowercase gives 'ca', which matches none of the earlier labels and
            // lands here. The branch yields R.drawable.ca together with the string read from
            // R.string.canada.
            countryName = context.getString(R.string.canada)
            R.drawable.ca
        }
        "ky" -> {
            countryName = context.getString(R.string.cayman_islands)
            R.drawable.ky
        }
        "cl" -> {
            countryName = context.getString(R.string.chile)
            R.drawable.cl
        }
        "cn" -> {
            countryName = context.getString(R.string.china)
            R.drawable.cn
        }
        "co" -> {
            countryName = context.getString(R.string.colombia)
            R.drawable.co
        }
        "km" -> {
            countryName = context.getString(R.string.comoros)
            R.drawable.km
        }
        "cg" -> {
            countryName = context.getString(R.string.congo)
            R.drawable.cg
        }
        "cr" -> {
            countryName = context.getString(R.string.costa_rica)
            R.drawable.cr
        }
        "ci" -> {
            countryName = context.getString(R.string.cote_dlvoire)
            R.drawable.ci
        }

        "hr" -> {
            countryName = context.getString(R.string.croatia)
            R.drawable.hr
        }

        "cu" -> {
            countryName = context.getString(R.string.cuba)
            R.drawable.cu
        }

        "cw" -> {
            countryName = context.getString(R.string.curacao)
            R.drawable.cw
        }

        "cx" -> {
            countryName = context.getString(R.string.christmas_island)
            R.drawable.cx
        }

        "cy" -> {
            countryName = context.getString(R.string.cyprus)
            R.drawable.cy
        }

        "cz" -> {
            countryName = context.getString(R.string.czech_republic)
            R.drawable.cz
        }

        "dk" -> {
            countryName = context.getString(R.string.denmark)
            R.drawable.dk
        }

        "dj" -> {
            countryName = context.getString(R.string.djibouti)
            R.drawable.dj
        }

        "dm" -> {
            countryName = context.getString(R.string.dominica)
            R.drawable.dm
        }

        "do" -> {
            countryName = context.getString(R.string.dominician_republic)
            // Unlike its neighbours, this drawable is not named after its code. A resource called
            // do would need a field named after a Java reserved word in the generated R class, and
            // that cannot compile, so the resource carries a prefix. The label still matches the
            // plain code 'do'.
            R.drawable.ic_do
        }

        "tl" -> {
            countryName = context.getString(R.string.timor_leste)
            R.drawable.tl
        }

        "ec" -> {
            countryName = context.getString(R.string.ecuador)
            R.drawable.ec
        }

        "eg" -> {
            countryName = context.getString(R.string.egypt)
            R.drawable.eg
        }

        "sv" -> {
            countryName = context.getString(R.string.el_salvador)
            R.drawable.sv
        }

        "gq" -> {
            countryName = context.getString(R.string.equatorial_guinea)
            R.drawable.gq
        }

        "ee" -> {
            countryName = context.getString(R.string.estonia)
            R.drawable.ee
        }

        "et" -> {
            countryName = context.getString(R.string.ethiopia)
            R.drawable.et
        }

        "fk" -> {
            countryName = context.getString(R.string.falkland_islands)
            R.drawable.fk
        }

        "fo" -> {
            countryName = context.getString(R.string.faroe_islands)
            R.drawable.fo
        }

        "fj" -> {
            countryName = context.getString(R.string.fiji)
            R.drawable.fj
        }

        "fi" -> {
            countryName = context.getString(R.string.finland)
            R.drawable.fi
        }

        "fr" -> {
            countryName = context.getString(R.string.france)
            R.drawable.fr
        }

        "gf" -> {
            countryName = context.getString(R.string.french_guyana)
            R.drawable.gf
        }

        "pf" -> {
            countryName = context.getString(R.string.french_polynesia)
            R.drawable.pf
        }

        "ga" -> {
            countryName = context.getString(R.string.gabon)
            R.drawable.ga
        }

        "gm" -> {
            countryName = context.getString(R.string.gambia)
            R.drawable.gm
        }

        "ge" -> {
            countryName = context.getString(R.string.georgia)
            R.drawable.ge
        }

        "gh" -> {
            countryName = context.getString(R.string.ghana)
            R.drawable.gh
        }

        "gi" -> {
            countryName = context.getString(R.string.gibraltar)
            R.drawable.gi
        }

        "gr" -> {
            countryName = context.getString(R.string.greece)
            R.drawable.gr
        }

        "gl" -> {
            countryName = context.getString(R.string.greenland)
            R.drawable.gl
        }

        "gd" -> {
            countryName = context.getString(R.string.grenada)
            R.drawable.gd
        }

        "gp" -> {
            countryName = context.getString(R.string.guadeloupe)
            R.drawable.gp
        }

        "gu" -> {
            countryName = context.getString(R.string.guam)
            R.drawable.gu
        }

        "gt" -> {
            countryName = context.getString(R.string.guatemala)
            R.drawable.gt
        }

        "gn" -> {
            countryName = context.getString(R.string.guinea)
            R.drawable.gn
        }

        "gw" -> {
            countryName = context.getString(R.string.guinea_bissau)
            R.drawable.gw
        }

        "gy" -> {
            countryName = context.getString(R.string.guyana)
            R.drawable.gy
        }

        "ht" -> {
            countryName = context.getString(R.string.haiti)
            R.drawable.ht
        }

        "hn" -> {
            countryName = context.getString(R.string.honduras)
            R.drawable.hn
        }

        "hk" -> {
            countryName = context.getString(R.string.hong_kong)
            R.drawable.hk
        }

        "hu" -> {
            countryName = context.getString(R.string.hungary)
            R.drawable.hu
        }

        "is" -> {
            countryName = context.getString(R.string.iceland)
            // 'is' is a Kotlin keyword but not a Java one. The generated R field therefore exists
            // under that plain name, and Kotlin needs backticks to refer to it.
            R.drawable.`is`
        }

        "in" -> {
            countryName = context.getString(R.string.india)
            // This uses the same backtick escape as the previous branch, because in is also a
            // Kotlin keyword while being a legal Java field name.
            R.drawable.`in`
        }

        "id" -> {
            countryName = context.getString(R.string.indonesia)
            R.drawable.id
        }

        "ir" -> {
            countryName = context.getString(R.string.iran)
            R.drawable.ir
        }

        "iq" -> {
            countryName = context.getString(R.string.iraq)
            R.drawable.iq
        }

        "ie" -> {
            countryName = context.getString(R.string.ireland)
            R.drawable.ie
        }

        "im" -> {
            countryName = context.getString(R.string.isle_of_man)
            R.drawable.im
        }

        "il" -> {
            countryName = context.getString(R.string.israil)
            R.drawable.il
        }

        "it" -> {
            countryName = context.getString(R.string.italia)
            R.drawable.it
        }

        "jm" -> {
            countryName = context.getString(R.string.jamaica)
            R.drawable.jm
        }

        "jp" -> {
            countryName = context.getString(R.string.japan)
            R.drawable.jp
        }

        "je" -> {
            countryName = context.getString(R.string.jersey)
            R.drawable.je
        }

        "jo" -> {
            countryName = context.getString(R.string.jordan)
            R.drawable.jo
        }

        "kz" -> {
            countryName = context.getString(R.string.kazakhstan)
            R.drawable.kz
        }

        "ke" -> {
            countryName = context.getString(R.string.kenya)
            R.drawable.ke
        }

        "ki" -> {
            countryName = context.getString(R.string.kiribati)
            R.drawable.ki
        }

        "kp" -> {
            countryName = context.getString(R.string.north_korea)
            R.drawable.kp
        }

        "kr" -> {
            countryName = context.getString(R.string.south_korea)
            R.drawable.kr
        }

        "xk" -> {
            countryName = context.getString(R.string.kosovo)
            R.drawable.xk
        }

        "kw" -> {
            countryName = context.getString(R.string.kuwait)
            R.drawable.kw
        }

        "kg" -> {
            countryName = context.getString(R.string.kyrgyzstan)
            R.drawable.kg
        }

        "la" -> {
            countryName = context.getString(R.string.laos)
            R.drawable.la
        }

        "lv" -> {
            countryName = context.getString(R.string.latvia)
            R.drawable.lv
        }

        "pw" -> {
            countryName = context.getString(R.string.palau)
            R.drawable.pw
        }

        "lb" -> {
            countryName = context.getString(R.string.lebanon)
            R.drawable.lb
        }

        "ls" -> {
            countryName = context.getString(R.string.lesotho)
            R.drawable.ls
        }

        "lr" -> {
            countryName = context.getString(R.string.liberia)
            R.drawable.lr
        }

        "ly" -> {
            countryName = context.getString(R.string.libya)
            R.drawable.ly
        }

        "li" -> {
            countryName = context.getString(R.string.liechtenstein)
            R.drawable.li
        }

        "lt" -> {
            countryName = context.getString(R.string.lithuania)
            R.drawable.lt
        }

        "lu" -> {
            countryName = context.getString(R.string.luxembourg)
            R.drawable.lu
        }

        "mo" -> {
            countryName = context.getString(R.string.macau)
            R.drawable.mo
        }

        "mk" -> {
            countryName = context.getString(R.string.north_macedonia)
            R.drawable.mk
        }

        "mg" -> {
            countryName = context.getString(R.string.madagascar)
            R.drawable.mg
        }

        "mw" -> {
            countryName = context.getString(R.string.malawi)
            R.drawable.mw
        }

        "my" -> {
            countryName = context.getString(R.string.malaysia)
            R.drawable.my
        }

        "mv" -> {
            countryName = context.getString(R.string.maldives)
            R.drawable.mv
        }

        "ml" -> {
            countryName = context.getString(R.string.mali)
            R.drawable.ml
        }

        "mt" -> {
            countryName = context.getString(R.string.malta)
            R.drawable.mt
        }

        "mh" -> {
            countryName = context.getString(R.string.marshall_islands)
            R.drawable.mh
        }

        "mq" -> {
            countryName = context.getString(R.string.martinique)
            R.drawable.mq
        }

        "mr" -> {
            countryName = context.getString(R.string.mauriatana)
            R.drawable.mr
        }

        "mu" -> {
            countryName = context.getString(R.string.mauritius)
            R.drawable.mu
        }

        "yt" -> {
            countryName = context.getString(R.string.mayotte)
            R.drawable.yt
        }

        "mx" -> {
            countryName = context.getString(R.string.mexico)
            R.drawable.mx
        }

        "fm" -> {
            countryName = context.getString(R.string.micro)
            R.drawable.fm
        }

        "md" -> {
            countryName = context.getString(R.string.moldova)
            R.drawable.md
        }

        "mc" -> {
            countryName = context.getString(R.string.monaco)
            R.drawable.mc
        }

        "mn" -> {
            countryName = context.getString(R.string.mongolia)
            R.drawable.mn
        }

        "me" -> {
            countryName = context.getString(R.string.montenegro)
            R.drawable.me
        }

        "ms" -> {
            countryName = context.getString(R.string.montserrat)
            R.drawable.ms
        }

        "ma" -> {
            countryName = context.getString(R.string.marocco)
            R.drawable.ma
        }

        "mz" -> {
            countryName = context.getString(R.string.mozambique)
            R.drawable.mz
        }

        "mm" -> {
            countryName = context.getString(R.string.myanmar)
            R.drawable.mm
        }

        "na" -> {
            countryName = context.getString(R.string.namibia)
            R.drawable.na
        }

        "nr" -> {
            countryName = context.getString(R.string.nauru)
            R.drawable.nr
        }

        "np" -> {
            countryName = context.getString(R.string.nepal)
            R.drawable.np
        }

        "nl" -> {
            countryName = context.getString(R.string.netherlands)
            R.drawable.nl
        }

        "nc" -> {
            countryName = context.getString(R.string.new_caledonia)
            R.drawable.nc
        }

        "nz" -> {
            countryName = context.getString(R.string.new_zealand)
            R.drawable.nz
        }

        "ni" -> {
            countryName = context.getString(R.string.nicaragua)
            R.drawable.ni
        }

        "ne" -> {
            countryName = context.getString(R.string.niger)
            R.drawable.ne
        }

        "ng" -> {
            countryName = context.getString(R.string.nigeria)
            R.drawable.ng
        }

        "nu" -> {
            countryName = context.getString(R.string.niue)
            R.drawable.nu
        }

        "nf" -> {
            countryName = context.getString(R.string.norfolk)
            R.drawable.nf
        }

        "mp" -> {
            countryName = context.getString(R.string.northern_mariana)
            R.drawable.mp
        }

        "no" -> {
            countryName = context.getString(R.string.norway)
            R.drawable.no
        }

        "om" -> {
            countryName = context.getString(R.string.oman)
            R.drawable.om
        }

        "pk" -> {
            countryName = context.getString(R.string.pakistan)
            R.drawable.pk
        }

        "ps" -> {
            countryName = context.getString(R.string.state_of_palestine)
            R.drawable.ps
        }

        "pa" -> {
            countryName = context.getString(R.string.panama)
            R.drawable.pa
        }

        "pg" -> {
            countryName = context.getString(R.string.papua_new_guinea)
            R.drawable.pg
        }

        "py" -> {
            countryName = context.getString(R.string.paraguay)
            R.drawable.py
        }

        "pe" -> {
            countryName = context.getString(R.string.peru)
            R.drawable.pe
        }

        "ph" -> {
            countryName = context.getString(R.string.philippinies)
            R.drawable.ph
        }

        "pn" -> {
            countryName = context.getString(R.string.pitcairn)
            R.drawable.pn
        }

        "pt" -> {
            countryName = context.getString(R.string.portugal)
            R.drawable.pt
        }

        "pr" -> {
            countryName = context.getString(R.string.puerto_rico)
            R.drawable.pr
        }

        "qa" -> {
            countryName = context.getString(R.string.qatar)
            R.drawable.qa
        }

        "ro" -> {
            countryName = context.getString(R.string.romania)
            R.drawable.ro
        }

        "ru" -> {
            countryName = context.getString(R.string.russia)
            R.drawable.ru
        }

        "rw" -> {
            countryName = context.getString(R.string.rwanda)
            R.drawable.rw
        }

        "re" -> {
            countryName = context.getString(R.string.reunion)
            R.drawable.re
        }

        "ws" -> {
            countryName = context.getString(R.string.samoa)
            R.drawable.ws
        }

        "sm" -> {
            countryName = context.getString(R.string.san_marino)
            R.drawable.sm
        }

        "sa" -> {
            countryName = context.getString(R.string.saudi_arabia)
            R.drawable.sa
        }

        "sn" -> {
            countryName = context.getString(R.string.senegal)
            R.drawable.sn
        }

        "rs" -> {
            countryName = context.getString(R.string.serbia)
            R.drawable.rs
        }

        "sc" -> {
            countryName = context.getString(R.string.seychelles)
            R.drawable.sc
        }

        "sl" -> {
            countryName = context.getString(R.string.sierra_leone)
            R.drawable.sl
        }

        "sg" -> {
            countryName = context.getString(R.string.singapore)
            R.drawable.sg
        }

        "sx" -> {
            countryName = context.getString(R.string.sint_maarten)
            R.drawable.sx
        }

        "sk" -> {
            countryName = context.getString(R.string.slovakia)
            R.drawable.sk
        }

        "si" -> {
            countryName = context.getString(R.string.slovenia)
            R.drawable.si
        }

        "sb" -> {
            countryName = context.getString(R.string.solomon_islands)
            R.drawable.sb
        }

        "so" -> {
            countryName = context.getString(R.string.somali)
            R.drawable.so
        }

        "za" -> {
            countryName = context.getString(R.string.south_africa)
            R.drawable.za
        }

        "ss" -> {
            countryName = context.getString(R.string.south_sudan)
            R.drawable.ss
        }

        "es" -> {
            countryName = context.getString(R.string.spain)
            R.drawable.es
        }

        "lk" -> {
            countryName = context.getString(R.string.siri_lanka)
            R.drawable.lk
        }

        "bl" -> {
            countryName = context.getString(R.string.saint_barhelemy)
            R.drawable.bl
        }

        "sh" -> {
            countryName = context.getString(R.string.saint_helena)
            R.drawable.sh
        }

        "kn" -> {
            countryName = context.getString(R.string.saint_kitts)
            R.drawable.kn
        }

        "lc" -> {
            countryName = context.getString(R.string.saint_lucia)
            R.drawable.lc
        }

        "mf" -> {
            countryName = context.getString(R.string.saint_martin)
            R.drawable.mf
        }

        "pm" -> {
            countryName = context.getString(R.string.saint_pierre)
            R.drawable.pm
        }

        "vc" -> {
            countryName = context.getString(R.string.saint_vincent)
            R.drawable.vc
        }

        "sd" -> {
            countryName = context.getString(R.string.sudan)
            R.drawable.sd
        }

        "sr" -> {
            countryName = context.getString(R.string.suriname)
            R.drawable.sr
        }

        "sz" -> {
            countryName = context.getString(R.string.swaziland)
            R.drawable.sz
        }

        "se" -> {
            countryName = context.getString(R.string.sweden)
            R.drawable.se
        }

        "ch" -> {
            countryName = context.getString(R.string.switzerland)
            R.drawable.ch
        }

        "sy" -> {
            countryName = context.getString(R.string.syrian)
            R.drawable.sy
        }

        "st" -> {
            countryName = context.getString(R.string.sao_tome)
            R.drawable.st
        }

        "tw" -> {
            countryName = context.getString(R.string.taiwan)
            R.drawable.tw
        }

        "tj" -> {
            countryName = context.getString(R.string.taijikistan)
            R.drawable.tj
        }

        "tz" -> {
            countryName = context.getString(R.string.tazmania)
            R.drawable.tz
        }

        "th" -> {
            countryName = context.getString(R.string.thailand)
            R.drawable.th
        }

        "tg" -> {
            countryName = context.getString(R.string.togo)
            R.drawable.tg
        }

        "tk" -> {
            countryName = context.getString(R.string.tokelau)
            R.drawable.tk
        }

        "to" -> {
            countryName = context.getString(R.string.tonga)
            R.drawable.to
        }

        "tt" -> {
            countryName = context.getString(R.string.trinidad_and_tobago)
            R.drawable.tt
        }

        "tn" -> {
            countryName = context.getString(R.string.tunisia)
            R.drawable.tn
        }

        "tr" -> {
            countryName = context.getString(R.string.turkey)
            R.drawable.tr
        }

        "tm" -> {
            countryName = context.getString(R.string.turkmenistan)
            R.drawable.tm
        }

        "tc" -> {
            countryName = context.getString(R.string.turks_and_caicos)
            R.drawable.tc
        }

        "tv" -> {
            countryName = context.getString(R.string.tuvalu)
            R.drawable.tv
        }

        "ug" -> {
            countryName = context.getString(R.string.uganda)
            R.drawable.ug
        }

        "ua" -> {
            countryName = context.getString(R.string.ukraina)
            R.drawable.ua
        }

        "ae" -> {
            countryName = context.getString(R.string.united_arab_emirates)
            R.drawable.ae
        }

        "gb" -> {
            // This is a second label for the United Kingdom, and its result equals the 'uk' branch
            // near the top. Editing one branch without the other would make the two codes give
            // different flags or names.
            countryName = context.getString(R.string.united_kingdom)
            R.drawable.gb
        }

        "vi" -> {
            // The string and drawable here differ from the 'vg' branch, so 'vi' and 'vg' stay
            // distinguishable in the returned pair.
            countryName = context.getString(R.string.virgin_island_us)
            R.drawable.vi
        }

        "uy" -> {
            countryName = context.getString(R.string.uruguay)
            R.drawable.uy
        }

        "uz" -> {
            countryName = context.getString(R.string.uzbekistan)
            R.drawable.uz
        }

        "vu" -> {
            countryName = context.getString(R.string.vanuatu)
            R.drawable.vu
        }

        "va" -> {
            countryName = context.getString(R.string.holy_see)
            R.drawable.va
        }

        "ve" -> {
            countryName = context.getString(R.string.venezuela)
            R.drawable.ve
        }

        "vn" -> {
            countryName = context.getString(R.string.vietnam)
            R.drawable.vn
        }

        "io" -> {
            countryName = context.getString(R.string.british_indian_ocean)
            R.drawable.io
        }

        "ye" -> {
            countryName = context.getString(R.string.yemen)
            R.drawable.ye
        }

        "zm" -> {
            countryName = context.getString(R.string.zambia)
            R.drawable.zm
        }

        "zw" -> {
            countryName = context.getString(R.string.zimbabwe)
            R.drawable.zw
        }

        "er" -> {
            countryName = context.getString(R.string.eritrea)
            R.drawable.er
        }

        "aq" -> {
            countryName = context.getString(R.string.antarctica)
            R.drawable.aq
        }

        "ax" -> {
            countryName = context.getString(R.string.aland_islands)
            R.drawable.ax
        }

        "as" -> {
            countryName = context.getString(R.string.american_samoa)
            // This is another Kotlin keyword used as a resource name, so the R field is reached
            // through backticks, as in the 'is' and 'in' branches.
            R.drawable.`as`
        }

        "bm" -> {
            countryName = context.getString(R.string.bermuda)
            R.drawable.bm
        }

        "cd" -> {
            // 'cd' and the earlier 'cg' branch read different string resources and drawables, so
            // the two codes return distinct pairs.
            countryName = context.getString(R.string.congo_democratic)
            R.drawable.cd
        }

        "ck" -> {
            countryName = context.getString(R.string.cook_islands)
            R.drawable.ck
        }

        "cc" -> {
            countryName = context.getString(R.string.cocos)
            R.drawable.cc
        }

        "by" -> {
            countryName = context.getString(R.string.belarus)
            R.drawable.by
        }

        "bz" -> {
            countryName = context.getString(R.string.belize)
            R.drawable.bz
        }

        "bb" -> {
            countryName = context.getString(R.string.barbados)
            R.drawable.bb
        }

        "bs" -> {
            countryName = context.getString(R.string.bahamas)
            R.drawable.bs
        }

        "bt" -> {
            countryName = context.getString(R.string.bhutan)
            R.drawable.bt
        }

        "wf" -> {
            countryName = context.getString(R.string.walli_and_fatuna)
            R.drawable.wf
        }
        "ai" -> {
            countryName = context.getString(R.string.anguilla)
            // This is the last labelled branch. Kotlin requires else to be the final entry of a
            // when, so any new code has to be added above the else block, not after it.
            R.drawable.ai
        }
        else -> {
            // Reached for any code without a label, including unexpected lengths or non-letter
            // characters. It repeats the Polish branch, so every input returns a flag id and a
            // name instead of an error.
            countryName = context.getString(R.string.poland)
            R.drawable.pl
        }

    }
    // The drawable id comes first and the name second. Pair carries no labels, so code reading the
    // result must use first for the flag and second for the name.
    return Pair(flagResId, countryName)
}
