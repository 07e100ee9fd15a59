#!/usr/bin/python3
"""Writes the placeholder art and sounds: one PNG per drawable and one file per raw resource named in
src/main/res/values/public.xml. Each image is one plain shape in a colour of its own, at the size the layers
compute their layout from (screen 800x480); a button that shows by its image alone carries its word.
Needs Debian's python3-pil and fonts-dejavu-extra. Run from the project root: /usr/bin/python3 tools/placeholders.py"""
import re, struct
from PIL import Image, ImageDraw, ImageFont

RES = 'src/main/res/'
FONT = '/usr/share/fonts/truetype/dejavu/DejaVuSansCondensed-Bold.ttf'
SIZES = [  # first match wins: name pattern -> (width, height)
	(r'bg_\w+|main_bg|ui_bg|logo|hiapk_loading', (800, 480)),	# backgrounds, splash
	(r'mask', (56, 56)),					# the skill icon's cooldown shade, stretched over the screen for the pause
	(r'map_[1-5]', (720, 432)),				# map frames: 13x7 grid of 45x59 cells
	(r'map_(lock|now|pass|next)', (40, 40)), (r'map_rect', (44, 44)),
	(r'map_select_title', (240, 50)), (r'map_start(_s)?', (100, 50)),
	(r'banner\d', (200, 480)), (r'main_\w+_[ab]', (160, 64)),	# main menu side banner, 5 menu items
	(r'sound_\w+|ic_launcher|touch_finger_\d|gold_1|mf\d', (48, 48)),
	(r'page_(un)?select', (12, 12)), (r'hiapk', (100, 40)), (r'loading', (64, 64)),
	(r'ring_\d', (64, 48)), (r'info', (760, 100)),		# training flags, tutorial text panel
	(r'pause_\d', (60, 60)), (r'pause|reward|rating', (240, 60)),
	(r'resume\d|back\d', (160, 60)), (r'success|lose', (300, 80)),
	(r'lifebar_\w+|ui_exp_\w+', (80, 10)), (r'line|redline', (64, 8)),
	(r'ex_font_lv', (290, 20)), (r'ex_font|lv_numver', (200, 20)), (r'lv', (32, 20)),
	(r'rain', (8, 8)), (r'poison_\d', (32, 32)), (r'icon_\w+', (56, 56)),
	(r'boss\w+', (160, 160)),					# boss atlases
	(r'addpower|chaofeng|leiting|yechaofeng|relife|stab|fireball|commonpic|skillcommon|ice_box|lz|heart|com_crack',
		(96, 96)),						# effect atlases
	(r'ui_(nornal|paper)_box', (360, 320)),			# the two panels side by side
	(r'ui_skill_box', (720, 300)), (r'ui_skill_focus', (64, 64)), (r'ui_skill_\w+', (56, 56)),
	(r'ui_(keep_title|icon_bag|icon_shop)', (200, 40)),
	(r'ui_cell(_focus)?', (56, 56)), (r'ui_head_bg', (280, 70)), (r'ui_head_\w+', (60, 60)),
	(r'ui_message_bg', (500, 60)), (r'ui_btn_(focus_)?(pre|next)', (40, 40)), (r'ui_btn_\w+', (100, 50)),
	(r'ui_arrow\w*', (40, 40)), (r'ui_back', (60, 60)), (r'ui_money', (32, 32)), (r'ui_hero_param\w*', (32, 32)),
	(r'ui_(knight|barbarian|crazy|rogue|amazon|priest|nun|magic)', (110, 110)),	# portraits
	(r'ui_\w+', (48, 48)),					# item icons, inside the 56x56 cells
	(r'head_\w+', (56, 56)),
	(r'\w+', (120, 120)),					# hero and enemy atlases
]


def rgb(colour):
	return tuple(int(colour[i:i + 2], 16) for i in (1, 3, 5))


# the heroes in id order: their atlas, portrait, head and skill icon names, and a colour each
HEROES = [('knight', 'knight', 'zhanshi', 'knight', '#3f6fc4'), ('barbarian', 'barbarian', 'yeman', 'barbarian', '#c8742a'),
	('crazy', 'crazy', 'kuangzhan', 'crazy', '#c42f2f'), ('rogue', 'rogue', 'cike', 'rogue', '#6a4a9c'),
	('amazon', 'amazon', 'gongshou', 'amozon', '#3a9446'), ('priest', 'priest', 'mushi', 'priest', '#d8bc3c'),
	('nun', 'nun', 'jisi', 'nun', '#3aaac0'), ('magician', 'magic', 'fashi', 'magician', '#a446c8')]
# UISkillLayer.getSkillRes: the skill cell that each hero's icons 1..5 stand for
SKILL_CELLS = [[0, 2, 5, 7, 9], [0, 2, 5, 7, 9], [0, 2, 4, 7, 9], [0, 2, 4, 7, 9],
	[0, 2, 4, 6, 9], [0, 2, 5, 7, 9], [0, 2, 5, 7, 9], [0, 1, 4, 7, 9]]
ITEMS = {'sword': '#8a9ab0', 'axe': '#9a6a3a', 'knife': '#b04040', 'dagger': '#505a70', 'bow': '#6a8a2a',
	'staff_priest': '#c8a83a', 'staff_nun': '#3a9aa8', 'staff_magic': '#8a3ab0', 'armor_hard': '#6a7a8a',
	'armor_mid': '#8a6a4a', 'armor_light': '#5a8a5a', 'charm_armorrate': '#4a6ab0', 'charm_blood': '#b03a4a',
	'charm_liferate': '#3aa05a', 'neck_attackrate': '#d05a2a', 'neck_attackspeed': '#d0a02a', 'neck_cd': '#2aa0d0',
	'neck_move': '#7ac02a', 'ring_dodge': '#a0a0a0', 'ring_duckharm': '#c04ac0', 'ring_duckrate': '#4ac0a0',
	'ring_heal': '#e06a8a'}
ENEMIES = {'orc': '#7f9a2c', 'orcsuper': '#55691a', 'troll': '#2f8f80', 'troll2': '#27786b', 'trollsuper': '#2a5f86',
	'trollsuper2': '#224f70', 'murloc': '#4f7fd6', 'skeleton': '#d6d2bc', 'skeletonsuper': '#a8a48a',
	'skearrow': '#c6b48a', 'skearrow2': '#b3a17a', 'skearrowsuper': '#8f7d58', 'skearrowsuper2': '#7f6d4a',
	'skemagic': '#8a72b4', 'tauran': '#8c5a36', 'dragon': '#b43c3c', 'dragon2': '#9c3030', 'wizard': '#5c3a8c',
	'bossjs': '#8c1c1c', 'bossjs2': '#761616', 'bossklw': '#404040', 'bossrelife': '#6a6aa0', 'bosssr': '#5c2a6c',
	'bosssrm': '#6c4a2a', 'bossym': '#1c4c3c', 'bossym2': '#173f32'}
STYLES = [  # first match wins: name pattern -> (shape, colour[, top margin])
	(r'ui_skill_null', ('clear', None)),			# nothing: drawn over a learned skill and as an empty cell
	(r'mask|ui_head_mask|ui_skill_mask', ('shade', '#000000')),	# see-through shades over what they dim
	(r'map_rect|ui_cell_focus|ui_head_cell_focus|ui_skill_focus', ('frame', '#ffd23c')),	# selection cursors
	(r'loading|ring_1', ('ring', '#ffd23c')), (r'ring_2', ('ring', '#ff7a1e')),
	(r'bg_cave', ('rect', '#3a3346')), (r'bg_desert', ('rect', '#8a6c3a')), (r'bg_forest', ('rect', '#2c5a34')),
	(r'bg_grave', ('rect', '#454a56')), (r'bg_plain', ('rect', '#4f7a3a')), (r'main_bg', ('rect', '#1c2c4c')),
	(r'ui_bg', ('rect', '#2a2f3a')), (r'logo', ('rect', '#5c1020')), (r'hiapk_loading', ('rect', '#0e5a64')),
	(r'banner1', ('round', '#7c1826')), (r'banner2', ('round', '#962032')), (r'banner3', ('round', '#b02a3c')),
	(r'banner4', ('round', '#a42636')),
	(r'main_\w+_a', ('round', '#e0aa44')), (r'main_\w+_b', ('round', '#9c6a1c')),
	(r'map_1', ('round', '#6a8a4a', 48)), (r'map_2', ('round', '#8a7a4a', 48)), (r'map_3', ('round', '#4a6a8a', 48)),
	(r'map_4', ('round', '#7a5a7a', 48)), (r'map_5', ('round', '#5c5c5c', 48)),	# below the title and back button
	(r'map_lock|page_unselect', ('oval', '#787878')), (r'ui_arrow_disabled|ui_btn_\w+_s', ('round', '#787878')),
	(r'map_now', ('oval', '#f0c020')), (r'map_pass', ('oval', '#3cb43c')), (r'map_next', ('round', '#2f6fc0')),
	(r'map_select_title|ui_keep_title', ('round', '#b08a44')), (r'ui_icon_bag', ('round', '#9a7a3c')),
	(r'ui_icon_shop', ('round', '#8a6a30')),
	(r'map_start|resume1|sound_on_1', ('round', '#3a8a3a')), (r'map_start_s|resume2|sound_on_2', ('round', '#25602a')),
	(r'back1|ui_back', ('round', '#943a3a')), (r'back2', ('round', '#662626')), (r'sound_off', ('round', '#707070')),
	(r'page_select|rain', ('oval', '#f0f0f0')), (r'heart', ('oval', '#d0203c')),
	(r'hiapk', ('round', '#2f6fc0')), (r'ic_launcher', ('round', '#c0202c')),
	(r'info', ('round', '#f2ead2')), (r'touch_finger_1', ('oval', '#f0c8a0')), (r'touch_finger_2', ('oval', '#d8a878')),
	(r'line', ('rect', '#f0f0f0')), (r'redline', ('rect', '#e02c2c')),
	(r'pause_1', ('round', '#404858')), (r'pause_2', ('round', '#2a303c')), (r'pause', ('round', '#34405a')),
	(r'success', ('round', '#2c8a2c')), (r'lose', ('round', '#8a2c2c')), (r'reward', ('round', '#c89020')),
	(r'rating', ('round', '#6a6aa0')),
	(r'lifebar_green', ('rect', '#30c030')), (r'lifebar_red', ('rect', '#d03030')), (r'lifebar_grey', ('rect', '#606060')),
	(r'lifebar_enemy', ('rect', '#e07020')), (r'ui_exp_bg', ('rect', '#303030')), (r'ui_exp_inner', ('rect', '#40a0ff')),
	(r'lv', ('round', '#f0c840')), (r'ex_font_lv', ('rect', '#ffe080')), (r'lv_numver', ('rect', '#a0e0ff')),
	(r'ex_font', ('rect', '#f0f0f0')),
	(r'gold_1|ui_money', ('oval', '#f0c020')), (r'mf1', ('round', '#e08c10')), (r'mf2', ('round', '#ffc440')),
	(r'poison_1', ('oval', '#8cdc5c')), (r'poison_2', ('oval', '#6ccc48')), (r'poison_3', ('oval', '#50b436')),
	(r'poison_4', ('oval', '#3c9a28')), (r'poison_5', ('oval', '#2c7c1c')),
	(r'addpower', ('ring', '#7cff7c')), (r'relife', ('ring', '#ff9cf0')), (r'chaofeng', ('ring', '#ff5c3c')),
	(r'yechaofeng', ('ring', '#ff9c3c')), (r'leiting', ('ring', '#f0f03c')), (r'stab', ('ring', '#c0c0c0')),
	(r'commonpic', ('ring', '#f0f0ff')), (r'fireball', ('ring', '#d00000')), (r'skillcommon', ('ring', '#7cdcff')),
	(r'ice_box', ('ring', '#3c8cff')), (r'lz', ('ring', '#c080ff')), (r'com_crack', ('oval', '#4a3c2c')),
	(r'ui_paper_box', ('round', '#f2e6c6')), (r'ui_nornal_box', ('round', '#d6c6a0')),
	(r'ui_skill_box', ('round', '#e4d4ac')),
	(r'ui_message_bg', ('round', '#bc9c6c')),		# a middle tone: it carries white text and the grades' dark colours
	(r'ui_head_bg', ('round', '#4a3c2c')), (r'ui_cell|ui_head_cell', ('rect', '#6a5a44')),
	(r'ui_skill_lock', ('round', '#505050')),
	(r'ui_btn_focus_\w+|ui_arrow_focus', ('round', '#9c6a1c')), (r'ui_btn_\w+|ui_arrow', ('round', '#e0aa44')),
	(r'ui_hero_param', ('oval', '#909090')), (r'ui_hero_param_01', ('oval', '#d04040')),
	(r'ui_hero_param_02', ('oval', '#4070d0')), (r'ui_hero_param_03', ('oval', '#40b040')),
	(r'ui_hero_param_04', ('oval', '#e0b030')), (r'ui_hero_param_05', ('oval', '#a040c0')),
	(r'icon_skill_6', ('round', '#8a8a8a')),
]
STYLES += [(r'icon_%s_skill_\d|head_%s|ui_%s|%s' % (h[3], h[2], h[1], h[0]), ('round', h[4])) for h in HEROES]
STYLES += [(r'ui_%s_%s' % (k, grade), ('diamond' if k.startswith(('neck', 'ring')) else 'round',	# items: lighter for a
	'#%02x%02x%02x' % tuple(min(255, int(v * f)) for v in rgb(c))))		# common (a), darker for an epic (c) one
	for k, c in ITEMS.items() for grade, f in zip('abc', (1.25, 1.0, 0.7))]
STYLES += [(k, ('oval', c)) for k, c in ENEMIES.items()]
WORDS = [  # first match wins: the buttons that show by their image alone -> their word
	(r'main_start_[ab]|map_start(_s)?', 'Start'), (r'main_shop_[ab]', 'Shop'), (r'main_bag_[ab]', 'Bag'),
	(r'main_skill_[ab]', 'Skill'), (r'main_hotel_[ab]', 'Tavern'), (r'map_next|ui_btn_(focus_)?next', '>'),
	(r'ui_arrow\w*|ui_btn_(focus_)?pre', '<'), (r'resume\d', 'Resume'), (r'back\d|ui_back', 'Back'),
	(r'pause_\d', 'Pause'),
	(r'sound_on_\d', 'On'), (r'sound_off', 'Off'), (r'hiapk', 'hiapk'), (r'mf\d', 'Free'), (r'heart', 'Get gems'),
	(r'ui_btn_(focus_)?buy(_s)?', 'Buy'), (r'ui_btn_(focus_)?sale(_s)?', 'Sell'),
	(r'ui_btn_(focus_)?put_on(_s)?', 'Equip'),
	(r'ui_btn_(focus_)?put_down(_s)?', 'Unequip'), (r'ui_btn_(focus_)?equip_up(_s)?', 'Upgrade'),
	(r'ui_btn_(focus_)?learn(_s)?', 'Learn'), (r'ui_btn_(focus_)?tavern(_s)?', 'Hire'),
]
SOUNDS = {'attack', 'back', 'cisha', 'click', 'equip', 'fire', 'goback', 'health', 'money', 'page',
	'select', 'shoot', 'skill', 'unequip', 'upgrade'}


def strings(prefix):
	return dict(re.findall(r'<string name="%s(\d+)">([^<"]*)' % prefix, open(RES + 'values/strings.xml').read()))


def word(name):
	if re.fullmatch(r'icon_\w+_skill_\d', name):	# skill buttons: the skill's name
		hero = next(i for i, h in enumerate(HEROES) if name.startswith('icon_%s_' % h[3]))
		return SKILLS[str(hero * 11 + SKILL_CELLS[hero][int(name[-1]) - 1] + 1)].split(':')[0]
	if name.startswith('head_'):			# the heads in the shops' team bars: the hero's name
		return ACTORS[str(next(i for i, h in enumerate(HEROES) if name == 'head_' + h[2]))]
	return next((w for p, w in WORDS if re.fullmatch(p, name)), None)


def draw(name, w, h):
	shape, colour, top = (next(s for p, s in STYLES if re.fullmatch(p, name)) + (1,))[:3]
	image = Image.new('RGBA', (w, h), (0, 0, 0, 0))
	pen = ImageDraw.Draw(image)
	box, edge = (1, top, w - 2, h - 2), max(2, min(w, h) // 10)
	if shape == 'rect':
		pen.rectangle((0, 0, w - 1, h - 1), fill=colour)
	elif shape == 'round':
		pen.rounded_rectangle(box, radius=min(w, h) // 5, fill=colour)
	elif shape == 'oval':
		pen.ellipse(box, fill=colour)
	elif shape == 'ring':
		pen.ellipse(box, outline=colour, width=edge)
	elif shape == 'frame':
		pen.rectangle((0, 0, w - 1, h - 1), outline=colour, width=max(3, edge // 2))
	elif shape == 'shade':
		pen.rectangle((0, 0, w - 1, h - 1), fill=colour + '80')
	elif shape == 'diamond':
		pen.polygon([(w / 2, 1), (w - 2, h / 2), (w / 2, h - 2), (1, h / 2)], fill=colour)
	text = word(name)
	if text:
		r, g, b = rgb(colour)
		ink = '#000000' if 0.299 * r + 0.587 * g + 0.114 * b > 140 else '#ffffff'
		lines, size = [text], int(h * 0.45)
		font = ImageFont.truetype(FONT, size)
		while pen.multiline_textbbox((0, 0), '\n'.join(lines), font=font)[2] > w * 0.9:
			if len(lines) == 1 and size < h * 0.3 and ' ' in text:
				lines = text.split(' ', 1)
			elif len(lines) == 1 and size < 11:	# a long word at the smallest size: in two halves
				lines = [text[:len(text) // 2] + '-', text[len(text) // 2:]]
				size = int(h * 0.3)
			else:
				size -= 1
			font = ImageFont.truetype(FONT, size)
		pen.multiline_text((w / 2, h / 2), '\n'.join(lines), fill=ink, font=font, anchor='mm', align='center')
	image.save(RES + 'drawable-nodpi/%s.png' % name, optimize=True)


def wav(samples=800):	# 0.1 s of 8-bit mono silence at 8 kHz
	return (b'RIFF' + struct.pack('<I', 36 + samples) + b'WAVEfmt ' + struct.pack('<IHHIIHH', 16, 1, 1, 8000, 8000, 1, 8)
		+ b'data' + struct.pack('<I', samples) + b'\x80' * samples)


SKILLS, ACTORS = strings('skillstr'), strings('actor')
public = open(RES + 'values/public.xml').read()
for name in re.findall(r'type="drawable" name="(\w+)"', public):
	draw(name, *next(s for p, s in SIZES if re.fullmatch(p, name)))
for name in re.findall(r'type="raw" name="(\w+)"', public):
	if name in SOUNDS:
		open(RES + 'raw/%s.wav' % name, 'wb').write(wav())
	else:
		open(RES + 'raw/%s.plist' % name, 'w').write('<?xml version="1.0" encoding="UTF-8"?>\n'
			'<plist version="1.0"><dict><key>frames</key><dict/></dict></plist>\n')
