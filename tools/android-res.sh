#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin copied the
# AAR dependencies into target/aars/{main,all}.  Does what AGP would do, just enough for Robolectric:
#  1. unpack classes.jar + libs/*.jar of every AAR into target/classes (runtime AARs) or
#     target/test-classes (test-only AARs, e.g. androidx.test:monitor), so they sit on the
#     Kotlin/javac compile class path and on the surefire class path;
#  2. copy every AAR's res/ (filtered for aapt v1 / API 29 framework-res), run Debian's aapt v1:
#     R.java for the app + every library package (--extra-packages) and a resources .ap_;
#  3. write com/android/tools/test_config.properties for Robolectric (binary resources mode).
# Needs: aapt + android-framework-res (apt-get install aapt android-framework-res), unzip, perl.
set -euo pipefail
B=$(cd "${1:-.}" && pwd)
FW=${2:-/usr/share/android-framework-res/framework-res.apk}
T=$B/target
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
MIN_FW_API=29   # Debian's framework-res.apk is Android 10

command -v aapt >/dev/null || { echo "android-res.sh: aapt missing (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FW" ] || { echo "android-res.sh: $FW missing (apt-get install android-framework-res)" >&2; exit 1; }

X=$T/aar-exploded; RES=$T/aar-res; GEN=$T/generated-sources/r; RT=$T/generated-test-resources/robolectric
rm -rf "$X" "$RES" "$GEN" "$RT"
mkdir -p "$X" "$RES" "$GEN" "$RT/com/android/tools" "$T/classes" "$T/test-classes" "$T/robolectric"

# public attrs of the framework aapt links against; library res naming newer android:attrs get filtered
FWATTRS=$T/robolectric/framework-public-attrs.txt
aapt dump resources "$FW" | sed -n 's/^ *spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\): flags=0x40000000.*/\1/p' \
  | sort -u > "$FWATTRS"

declare -A MAIN=()
for f in "$T"/aars/main/*.aar; do [ -e "$f" ] && MAIN[$(basename "$f")]=1; done

RES_ARGS=(); PKGS=()
for aar in "$T"/aars/all/*.aar; do
  n=$(basename "$aar" .aar); d=$X/$n
  unzip -qo "$aar" -d "$d"
  if [ -n "${MAIN[$n.aar]:-}" ]; then dest=$T/classes; else dest=$T/test-classes; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
  done
  rm -f "$dest/META-INF/MANIFEST.MF" "$dest/module-info.class"
  # library package: needs an R class only if its R.txt names resources
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && [ -s "$d/R.txt" ]; then PKGS+=("$pkg"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    for rd in "$d"/res/*/; do
      q=$(basename "$rd")
      # resource dirs for API > 29 may name framework resources aapt's framework-res lacks: drop them
      v=$(echo "$q" | sed -n 's/.*-v\([0-9][0-9]*\)\(-.*\)\{0,1\}$/\1/p')
      if [ -n "$v" ] && [ "$v" -gt "$MIN_FW_API" ]; then continue; fi
      mkdir -p "$RES/$n/$q"; cp -r "$rd". "$RES/$n/$q/"
    done
    RES_ARGS+=(-S "$RES/$n")
  fi
done

export FWATTRS
VALUES_XML=$(find "$RES" -path '*/values*/*.xml')
# aapt v1 filter over library values*.xml (framework-res here is API 29):
#  - aapt2-only <id name="x"/>            -> <item type="id" name="x"/>
#  - <attr name="android:X"/> in a styleable, X unknown to API 29 (android:lStar ...)
#        -> <attr name="android_X" format=...>: a private stand-in attr, so the R field
#           Styleable_android_X that the library's bytecode reads still exists (never set: hasValue false)
#  - <item name="android:X">..</item> in a style, X unknown -> dropped
perl -i -ne '
  BEGIN { open F, "<", $ENV{FWATTRS}; while (<F>) { chomp; $ok{$_}=1 } close F; }
  if ($skip) { $skip = "" if /<\/$skip>/; next }
  if (/<attr\s+name="android:([A-Za-z0-9_]+)"\s*\/>/ && !$ok{$1}) {
    s/<attr\s+name="android:([A-Za-z0-9_]+)"\s*\/>/<attr name="android_$1" format="reference|string|float|integer|boolean|color|dimension|fraction"\/>/;
  } elsif (/<(attr|item)\s+[^>]*name="android:([A-Za-z0-9_]+)"/ && !$ok{$2}) {
    $skip = $1 unless /\/>|<\/$1>/;                     # multi-line element: drop until its end tag
    next;
  }
  s/<id\s+name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
  s/<attr\s+format="[^"]*"\s+name="(android:[A-Za-z0-9_]+)"/<attr name="$1"/;  # no new format for a framework attr
  s/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/<item name="$1" type="dimen" format="fraction">$2<\/item>/;
  next if /<macro\s/;                                                         # aapt2-only: substituted below
  print;' $VALUES_XML
# aapt2-only <macro name="m">value</macro> (material): put each value where @macro/m stands
MACROS=$(cat "$X"/*/res/values/values.xml 2>/dev/null | perl -ne 'print "$1\t$2\n" while /<macro name="([^"]+)">([^<]*)<\/macro>/g')
if [ -n "$MACROS" ]; then
  export MACROS
  grep -rl '@macro/' "$RES" | xargs -r perl -i -pe 'BEGIN { for (split /\n/, $ENV{MACROS}) { my ($k, $v) = split /\t/; $m{$k} = $v } }
    s/\@macro\/([A-Za-z0-9_]+)/$m{$1}/g'
fi

# aapt2 lets a layout name an id before it is declared; aapt v1 wants "@+id/" there
find "$RES" -path '*/layout*/*.xml' -print0 | xargs -0 -r perl -i -pe 's/"\@id\//"\@+id\//g'

EXTRA=$(IFS=:; echo "${PKGS[*]}")
APP_RES=(); [ -d "$B/src/main/res" ] && APP_RES=(-S "$B/src/main/res")
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  "${APP_RES[@]}" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$GEN" -F "$T/robolectric/resources.ap_"

cat > "$RT/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/robolectric/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-res.sh: $(ls "$T"/aars/all/*.aar | wc -l) AARs, ${#PKGS[@]} library R packages, resources.ap_ $(stat -c %s "$T/robolectric/resources.ap_") bytes"
